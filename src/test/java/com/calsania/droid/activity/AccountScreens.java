/*
 * Test helper shared by the account tests. Building one resets the shared ReplacementServer and
 * registers a local-broadcast receiver that records every login event, so each test starts with a
 * clean server and an empty event list. mainOnMineTab, open and openLogin move between screens the
 * way the app does, building each next activity from the intent the previous one started. signIn
 * logs the seed account in without the UI, and until and finishing wrap TestWait so tests can poll
 * on the main looper.
 */
package com.calsania.droid.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.calsania.droid.TestWait;
import com.calsania.droid.mode.BizAuthorization;
import com.calsania.droid.storedata.UserDB;
import com.calsania.server.ReplacementServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Opens the account screens the way the app does and watches the login event. */
final class AccountScreens {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc123";

    /** Login events seen (the wwlogin_status extra of each, -1 when absent). */
    final List<Integer> loginEvents = new ArrayList<Integer>();
    final ReplacementServer server;

    AccountScreens() {
        server = ReplacementServer.get();
        // JUnit builds a new test object for every test method, and each holds a new instance of
        // this helper, so this reset runs before every test.
        server.reset();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // -1 marks an event without the status extra; the login tests expect a
                        // successful login to record 1.
                        loginEvents.add(intent.getIntExtra("wwlogin_status", -1));
                    }
                }, new IntentFilter("wwaction_login_event"));
    }

    /** The main page on its "mine" tab, as the app shows it. */
    MainPageActivity mainOnMineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class);
        intent.putExtra("wwtab_type", "center");
        return Robolectric.buildActivity(MainPageActivity.class, intent).setup().get();
    }

    /** Clicks the view and starts the activity that the click started, of the class expected. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each click's
        // intent is read only once.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Signs the seed account in as the login page does, without the page. */
    void signIn() {
        final Context context = RuntimeEnvironment.getApplication();
        BizAuthorization login = new BizAuthorization(context);
        login.addParams(PHONE, PASSWORD);
        login.executeJob(null);
        // The login answers through a background request, so the wait polls the stored login state
        // rather than a return value.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserDB.isLogined(context);
            }
        });
    }

    LoginActivity openLogin() {
        // Builds a new main page each time, so this also works after a logout.
        return open(mainOnMineTab(), com.calsania.droid.R.id.mine_nologin_panel, LoginActivity.class);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void until(Callable<Boolean> condition) {
        TestWait.until(condition);
    }

    /**
     * For use with until: becomes true once the activity has called finish.
     */
    static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
