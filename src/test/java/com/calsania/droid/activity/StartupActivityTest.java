/*
 * Drives the splash screen against ReplacementServer and checks three things: where it navigates,
 * what it stores in SettingData, and how its UiConfigSyncer style sync ends. start builds the
 * activity and polls through TestWait. next pops the intent the shadow recorded. The failure cases
 * set the http.proxyPort system property to 1 for a single start and restore it in a finally
 * block, so later starts and tests reach the server again.
 */
package com.calsania.droid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calsania.droid.TestWait;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.utils.FileUtils;
import com.calsania.droid.utils.UiConfigUtils;
import com.calsania.droid.yue.activity.YueMainActivity;
import com.calsania.server.ReplacementServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        // The server is a shared singleton, so reset is needed to keep requests() and records()
        // from earlier tests out of the containsAll and size checks below.
        server = ReplacementServer.get();
        server.reset();
    }

    /** Starts the splash and waits until it has decided where to go (or the style sync ended). */
    private static StartupActivity start(final boolean untilLeft) {
        final StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                // && binds tighter than ||. With untilLeft true, only finishing ends the wait.
                // With false, the syncer leaving STATE_IDLE (READY or FAILED) also ends it, so
                // start(false) can return while the splash is still on screen.
                return activity.isFinishing()
                        || !untilLeft && activity.uiConfig.getState() != StartupActivity.UiConfigSyncer.STATE_IDLE;
            }
        });
        return activity;
    }

    private static String next(StartupActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the recorded intent, so each call sees the next one. It
        // returns null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void reviewedStartRunsTheStartupRequestsSyncsTheStyleAndLeavesForTheMainPage() {
        final StartupActivity activity = start(false);
        // A reviewed start with the app at revision 0 ends READY. It stores the server's revision
        // 3, which is why the third test seeding 3 counts as equal and fails.
        assertEquals(StartupActivity.UiConfigSyncer.STATE_READY, activity.uiConfig.getState());
        assertTrue(UiConfigUtils.sUcEntity.isValid());
        assertEquals(3, UiConfigUtils.sUcEntity.getReviseId());
        assertTrue(FileUtils.existFile(UiConfigUtils.sUcEntity.getNav().getTabList().get(0).getFocusIcon()));
        assertFalse(activity.isFinishing());
        // Checks by name what these two literal resource ids resolve to in this build's resources.
        assertEquals("bg_startup", activity.getResources().getResourceEntryName(2130837532));
        assertEquals("bg_startup_bl", activity.getResources().getResourceEntryName(2130837533));

        // Before this the splash is not finishing. Advancing the main looper 2000 ms lets its
        // delayed step run and start MainPageActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainPageActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        assertEquals(1, SettingData.getVerifyResult(activity));
        // The requests and the device record may land after navigation, so they are polled rather
        // than asserted at once.
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.requests().containsAll(Arrays.asList("/checkverify", "/binddevice", "/sys/pay",
                        "/sys/qqgroup", "/static/splashscreen", "/sys/getnavbar"))
                        && server.records("devices").size() == 1
                        && FileUtils.existFile(SettingData.getLocalBgPath(activity));
            }
        });
    }

    @Test
    public void gateOpensTheShopOnZeroOrFailureAndSkipsTheCheckOnceReviewed() {
        // With the server answering 0, the gate opens YueMainActivity and stores 0 as the verify
        // result.
        server.setReviewed(0);
        StartupActivity activity = start(true);
        assertEquals(YueMainActivity.class.getName(), next(activity));
        assertEquals(0, SettingData.getVerifyResult(activity));

        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            // Stored 5 before a start whose request fails. Afterwards the value is still 5 and the
            // shop still opens, so a failed check leaves the stored result as it was.
            SettingData.setVerifyResult(activity, 5);
            activity = start(true);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals(YueMainActivity.class.getName(), next(activity));
        assertEquals(5, SettingData.getVerifyResult(activity));

        // A stored result of 1 skips the check. Resetting the server clears the request log so the
        // absence of /checkverify is measured for this start alone.
        server.setReviewed(1);
        SettingData.setVerifyResult(activity, 1);
        server.reset();
        activity = start(false);
        assertFalse(server.requests().contains("/checkverify"));
        assertTrue(server.requests().contains("/sys/getnavbar"));
    }

    @Test
    public void styleSyncIsFailedForAnOlderOrEqualRevisionAndReadyAfterAFailedRequest() {
        // Seeding revision 3, the same as the server's, makes the sync FAILED and leaves the
        // entity invalid. A stored verify result of 1 sends the start straight to the sync.
        UiConfigUtils.sUcEntity.setReviseId(3);
        SettingData.setVerifyResult(RuntimeEnvironment.getApplication(), 1);
        StartupActivity activity = start(false);
        assertEquals(StartupActivity.UiConfigSyncer.STATE_FAILED, activity.uiConfig.getState());
        assertFalse(UiConfigUtils.sUcEntity.isValid());

        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            activity = start(false);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // When the request itself fails, the syncer still ends READY at revision 0, and the splash
        // goes on to the main page after its delay.
        assertEquals(StartupActivity.UiConfigSyncer.STATE_READY, activity.uiConfig.getState());
        assertEquals(0, UiConfigUtils.sUcEntity.getReviseId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainPageActivity.class.getName(), next(activity));
    }
}
