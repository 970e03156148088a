/*
 * Lazily creates one process-wide FirebaseAnalytics and one FirebaseAuth instance, caches them in
 * static fields, and signs in anonymously when no user is signed in so that the new user's ID
 * becomes the analytics user ID. The getters are not synchronized, and the Context passed to
 * getAnalytics matters only on the first call; later calls return the cached object whatever
 * context is given.
 */
package com.ralvotor.whitelabel.other.fcm;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

public class FirebaseHelper {

    private static FirebaseAnalytics analytics;
    private static FirebaseAuth auth;

    public static FirebaseAnalytics getAnalytics(Context context) {

        if (analytics == null) {
            // The application context is stored rather than the caller's, so the static reference
            // never holds an Activity.
            analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        }
        return analytics;
    }

    public static FirebaseAuth getAuth() {

        if (auth == null) {
            auth = FirebaseAuth.getInstance();
        }
        return auth;
    }

    /**
     * Acts only when auth.getCurrentUser() returns null. The work finishes later in the listener. Exceptions
     * thrown while starting it are printed, not rethrown.
     */
    public static void fetchAndSaveToken(final Context context) {

        try {

            FirebaseAuth auth = FirebaseHelper.getAuth();
            if (auth != null) {

                if (auth.getCurrentUser() == null) {

                    // Only a success listener is attached, so a failed sign-in is silent. On
                    // success, the uid of the new anonymous user is set as the analytics user ID.
                    FirebaseAuth.getInstance().signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            FirebaseUser firebaseUser = authResult.getUser();
                            // The user can be null here; if it is, analytics keeps whatever user
                            // ID it already had.
                            if (firebaseUser != null) {
                                String userId = firebaseUser.getUid();
                                FirebaseAnalytics analytics = FirebaseHelper.getAnalytics(context);
                                analytics.setUserId(userId);
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
