/*
 * Checks the push-notification path end to end. MainPageActivity registers with the push service,
 * and a notification click starts PushCenterActivity, which routes on the wwpushid field of the
 * JSON custom content. wwopen_main forwards the tab extra to MainPageActivity and finishes.
 * wwopen_web opens a WebActivity for a result and stays open until that page is closed or returns
 * a result; RESULT_OK sends it on to the main page.
 */
package com.calsania.droid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calsania.droid.R;
import com.calsania.droid.TestWait;
import com.calsania.server.ReplacementServer;
import com.tencent.android.tpush.XGPushConfig;
import com.calsania.droid.utils.XinGePushManager;
import com.tencent.android.tpush.XGPushManager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushCenterActivityTest {

    /** A notification click handed to the push stand-in starts PushCenterActivity. */
    private static PushCenterActivity click(String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        XGPushManager.clickNotification(app, PushCenterActivity.class, customContent);
        // Idling lets the start request from the click reach the application shadow before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PushCenterActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity is only recorded, so building it from the recorded intent is what
        // actually runs PushCenterActivity.
        return Robolectric.buildActivity(PushCenterActivity.class, started).setup().get();
    }

    @Test
    public void mainPageRegistersPushAndAClickOpensTheMainPageOnItsTabOrAWebPage() {
        ReplacementServer.get().reset();
        // the singleton keeps the Application it was made with, which each test replaces
        ReflectionHelpers.setStaticField(XinGePushManager.class, "instance", null);
        final Application app = RuntimeEnvironment.getApplication();
        // Setting up the main page triggers push registration; waiting for a token makes sure
        // registration finished before any click is simulated.
        Robolectric.buildActivity(MainPageActivity.class).setup();
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return XGPushConfig.getToken(app) != null;
            }
        });

        PushCenterActivity center = click("{\"wwpushid\":\"wwopen_main\",\"wwtab_type\":\"openlist\"}");
        Intent main = shadowOf(center).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), main.getComponent().getClassName());
        // The tab extra is passed through unchanged, so the main page can select its tab just as
        // it does for a newIntent.
        assertEquals("openlist", main.getStringExtra("wwtab_type"));
        assertTrue(center.isFinishing());

        center = click("{\"wwpushid\":\"wwopen_web\",\"url\":\"http://api.calsania.example/page/hongbao\"}");
        ShadowActivity.IntentForResult web = shadowOf(center).getNextStartedActivityForResult();
        assertEquals("http://api.calsania.example/page/hongbao", web.intent.getStringExtra("url"));
        // For a web target the center stays open while the page it started for a result is
        // showing.
        assertFalse(center.isFinishing());
        Activity page = Robolectric.buildActivity(WebActivity.class, web.intent).setup().get();
        // Pressing the page's right title-bar button closes it, and once the looper runs the
        // center finishes too, even though no result is delivered here.
        page.findViewById(R.id.titlebar_iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(center.isFinishing());

        center = click("{\"wwpushid\":\"wwopen_web\",\"url\":\"http://api.calsania.example/page/hongbao\"}");
        web = shadowOf(center).getNextStartedActivityForResult();
        // A RESULT_OK from the web page instead sends the center on to MainPageActivity before it
        // finishes.
        shadowOf(center).receiveResult(web.intent, Activity.RESULT_OK, null);
        assertEquals(MainPageActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertTrue(center.isFinishing());
    }
}
