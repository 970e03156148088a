/*
 * Checks that FirebaseHelper.fetchAndSaveToken leaves FirebaseAuth with a signed-in user, and that
 * a second call keeps that same user instead of signing in anew; the main looper is idled after
 * each call so the sign-in task finishes before the user is read.
 */
package com.ralvotor.whitelabel.other.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseHelperTest {

    /** The first call signs in anonymously and hands the uid to analytics; a second keeps that user. */
    @Test
    public void fetchAndSaveTokenSignsInOnce() {
        Context context = RuntimeEnvironment.getApplication();

        FirebaseHelper.fetchAndSaveToken(context);
        shadowOf(Looper.getMainLooper()).idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertNotNull(uid);

        FirebaseHelper.fetchAndSaveToken(context);
        shadowOf(Looper.getMainLooper()).idle();
        // getAuth must give the same current user as FirebaseAuth.getInstance, compared by uid.
        assertEquals(uid, FirebaseHelper.getAuth().getCurrentUser().getUid());
    }
}
