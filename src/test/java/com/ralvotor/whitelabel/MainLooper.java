/*
 * A polling helper for tests that wait on other threads posting their results to the main looper.
 */
package com.ralvotor.whitelabel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the main looper run while an answer from another thread (a server, a task) is awaited. */
public class MainLooper {

    /** Idles the main looper, at most tries times with 10 ms between, until done holds; returns done. */
    public static boolean idleUntil(int tries, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            // idle runs only tasks already due and doesn't move the clock. The sleep gives other
            // threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }
}
