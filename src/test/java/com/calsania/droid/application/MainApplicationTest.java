/*
 * Checks what the application sets up before any test body runs: the app version, an invalid UI
 * config that a save/init pair round-trips and reset clears, and ActivityStackManager's tracking
 * of activities.
 */
package com.calsania.droid.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.manager.ActivityStackManager;
import com.calsania.droid.utils.UiConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the application sets up at start and the UI config it keeps. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startLoadsAnInvalidUiConfigThatSaveAndResetStore() {
        // These first asserts see the state start-up left behind, so they depend on the
        // application having initialised before the test body.
        assertEquals("1.0", MainApplication.sAppVer);
        assertFalse(UiConfigUtils.sUcEntity.isValid());
        assertEquals(0, UiConfigUtils.sUcEntity.getReviseId());

        UiConfigEntity.UcTitleBar titleBar = new UiConfigEntity.UcTitleBar();
        titleBar.setBgColor("#ff0000");
        UiConfigUtils.sUcEntity.setTitleBar(titleBar);
        UiConfigUtils.sUcEntity.setReviseId(5);
        UiConfigUtils.sUcEntity.setValid(true);
        // init after save reads back the stored values, so valid, revision 5 and the title bar
        // color survive the round trip.
        UiConfigUtils.save(MainApplication.getContext());
        UiConfigUtils.init(MainApplication.getContext());
        assertTrue(UiConfigUtils.sUcEntity.isValid());
        assertEquals(5, UiConfigUtils.sUcEntity.getReviseId());
        assertEquals("#ff0000", UiConfigUtils.sUcEntity.getTitleBar().getBgColor());

        // After reset, init gives the defaults again: invalid and revision 0.
        UiConfigUtils.reset(MainApplication.getContext());
        UiConfigUtils.init(MainApplication.getContext());
        assertFalse(UiConfigUtils.sUcEntity.isValid());
        assertEquals(0, UiConfigUtils.sUcEntity.getReviseId());
    }

    @Test
    public void finishAllExceptMeFinishesTheOtherActivitiesCreated() {
        // Only create() is called, yet first is finished below, so creation alone puts an activity
        // under the manager's control.
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        ActivityStackManager.getInstance().finishAllExceptMe(second);
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }
}
