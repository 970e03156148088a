package com.ralvotor.whitelabel.other.fcm;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.d_2;
import com.google.firebase.auth.s;

/**
 * Caches the Firebase instances process-wide and creates each one on first request.
 */
public class FirebaseHelper {

    private static FirebaseAnalytics analytics;
    private static FirebaseAuth auth;

    /**
     * Uses the application context, so the cached instance does not hold the caller's context.
     */
    public static FirebaseAnalytics getAnalytics(Context context) {

        if (analytics == null) {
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
     * Acts only when auth.a() returns null. The work finishes later in the listener. Exceptions
     * thrown while starting it are printed, not rethrown.
     */
    public static void fetchAndSaveToken(final Context context) {

        try {

            FirebaseAuth auth = FirebaseHelper.getAuth();
            if (auth != null) {

                if (auth.a() == null) {

                    FirebaseAuth.getInstance().d().addOnSuccessListener(new OnSuccessListener<d_2>() {
                        @Override
                        public void onSuccess(d_2 using) {
                            s firebaseUser = using.a();
                            // If the result carries no user, nothing is recorded.
                            if (firebaseUser != null) {
                                String userId = firebaseUser.a();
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
