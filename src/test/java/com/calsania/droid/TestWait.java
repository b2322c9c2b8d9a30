/*
 * Polls a condition for up to 15 s of wall time, draining the main looper before each check so
 * that replies posted by background requests run first.
 */
package com.calsania.droid;

import java.util.concurrent.Callable;

import android.os.Looper;

import org.robolectric.Shadows;

/** Runs the main looper until a condition holds: background requests answer on it. */
public final class TestWait {

    private TestWait() {
    }

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                // A null from the condition counts as false rather than failing.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in 15 s");
                }
                // The sleep gives background threads time to post their replies before the next
                // idle.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // The timeout is rethrown as is so its message reaches the test; any other exception
            // from the condition is wrapped instead.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
