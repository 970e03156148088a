/*
 * Stand-in for Firebase Auth's signed-in user (the sign-in service can't be had here): getUid()
 * gives the user's uid.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
