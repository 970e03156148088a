/*
 * Stand-in for Firebase Auth's FirebaseAuth (the sign-in service can't be had here). No user is
 * signed in until d(), the anonymous sign-in, which makes a user with a generated uid; a() gives
 * the signed-in user or null.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private s currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public s a() {
        return currentUser;
    }

    public Task<d_2> d() {
        currentUser = new s(UUID.randomUUID().toString().replace("-", ""));
        return Tasks.forResult(new d_2(currentUser));
    }
}
