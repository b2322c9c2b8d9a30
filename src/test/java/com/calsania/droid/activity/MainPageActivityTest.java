/*
 * Drives MainPageActivity under Robolectric to check its bottom tab bar. It covers which fragment
 * each radio button shows, how an incoming intent extra picks a tab, and how Back returns to the
 * home tab and then needs a second press to exit. It also covers how a downloaded navigation
 * style, the cart badge and the update dialog change the screen. Each test builds its own
 * activity, and setUp resets ReplacementServer so responses and recorded requests from an earlier
 * test don't carry over. The shown helper drains the main looper before reading the current
 * fragment, because fragment transactions are committed on that looper rather than at once.
 */
package com.calsania.droid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.TestWait;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.Prize;
import com.calsania.droid.fragment.ListsFragment;
import com.calsania.droid.fragment.MineFragment;
import com.calsania.droid.fragment.TabWebFragment;
import com.calsania.droid.fragment.WebPagesTest;
import com.calsania.droid.utils.MyDbUtils;
import com.calsania.droid.view.SimpleRadioButton;
import com.calsania.droid.view.SimpleRadioGroup;
import com.calsania.server.ReplacementServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {

    @Before
    public void setUp() {
        ReplacementServer.get().reset();
    }

    static Fragment shown(MainPageActivity activity) {
        // Idling runs the pending fragment transactions so the lookup sees the fragment the last
        // click or intent committed, not the one before it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragment(activity.getCurrentTag());
    }

    private static void back(MainPageActivity activity) {
        // Calls onKeyDown directly instead of dispatching through the window, so only the
        // activity's own Back handling runs; only the down event is sent, never a matching up
        // event.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void defaultTabsSwitchFragmentsFollowTheIntentAndBackGoesHomeThenExits() {
        // setup() takes the activity through create, start and resume, so the default tab is
        // already selected when the assertions run.
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity activity = controller.get();
        SimpleRadioGroup group = (SimpleRadioGroup) activity.findViewById(R.id.radio_panel);
        // With no downloaded navigation style the five tabs come from the layout, and home starts
        // checked.
        assertEquals(5, group.getChildCount());
        assertEquals(R.id.radioButton_home, group.getCheckedRadioButtonId());
        Fragment home = shown(activity);
        assertTrue(home instanceof TabWebFragment);
        // The home tab is a web fragment, and WebPagesTest.web reads the URL it posted.
        assertEquals(UrlConstants.URL_PAGE_HOME, WebPagesTest.web(home).postedUrl);

        activity.findViewById(R.id.radioButton_list).performClick();
        assertTrue(shown(activity) instanceof ListsFragment);
        // Switching tabs hides the previous fragment instead of removing it, which is what lets
        // the same home instance come back later.
        assertTrue(home.isHidden());
        activity.findViewById(R.id.radioButton_mine).performClick();
        assertTrue(shown(activity) instanceof MineFragment);

        // newIntent hands the extra to the already running activity; the value openlist selects
        // radioButton_new and loads the newest-open page.
        controller.newIntent(new Intent().putExtra("wwtab_type", "openlist"));
        assertEquals(R.id.radioButton_new, group.getCheckedRadioButtonId());
        assertEquals(UrlConstants.URL_PAGE_NEWOPEN, WebPagesTest.web(shown(activity)).postedUrl);

        // A second activity is opened so the final exit can be seen to finish other open screens
        // as well, not only the main page.
        WebActivity page = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The first Back from a non-home tab switches to home instead of leaving.
        back(activity);
        assertEquals(R.id.radioButton_home, group.getCheckedRadioButtonId());
        assertSame(home, shown(activity));
        assertFalse(home.isHidden());
        // On home the first Back only shows the exit hint toast; the activity stays open until the
        // next press.
        back(activity);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
        // Exiting also finishes the separate WebActivity built above.
        assertTrue(page.isFinishing());
    }

    @Test
    public void recreationKeepsTheTabsFragmentsAndTheirPages() {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        controller.get().findViewById(R.id.radioButton_list).performClick();
        // recreate saves and restores instance state; the list tab stays selected and the restored
        // fragments are found under tags built from the radio button id, hence the "" + id tag in
        // the lookup below.
        MainPageActivity activity = controller.recreate().get();
        assertTrue(shown(activity) instanceof ListsFragment);
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("" + R.id.radioButton_home);
        assertEquals(UrlConstants.URL_PAGE_HOME, WebPagesTest.web(home).postedUrl);
        // Clicking home after recreation must reuse the restored fragment, not build a new one.
        activity.findViewById(R.id.radioButton_home).performClick();
        assertSame(home, shown(activity));
    }

    @Test
    public void buttonsWithoutIdsAreCheckedOneAtATime() {
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // The buttons are inflated with no id set here, yet the checked id must equal the last
        // clicked button's id, so the group has to tell them apart on its own.
        SimpleRadioGroup group = new SimpleRadioGroup(activity);
        SimpleRadioButton[] buttons = new SimpleRadioButton[2];
        for (int i = 0; i < 2; i++) {
            buttons[i] = (SimpleRadioButton) activity.getLayoutInflater().inflate(R.layout.simple_radiobutton, null);
            // The first colour is used for unchecked text and the second for checked text: after
            // both clicks button 0 is back to 0xff999999.
            buttons[i].setTextColors(0xff999999, 0xffe82743);
            group.addView(buttons[i]);
            buttons[i].performClick();
        }
        // Clicking the second button unchecks the first, so only one is checked at a time.
        assertEquals(buttons[1].getId(), group.getCheckedRadioButtonId());
        assertEquals(0xff999999, ((TextView) buttons[0].findViewById(R.id.sr_text)).getCurrentTextColor());
    }

    @Test
    public void serverNavStyleGivesItsTabsWithTheDownloadedIconsAndColours() {
        // MainPageActivity is built only after StartupActivity reports STATE_READY, so it reads
        // the downloaded navigation style instead of the layout's tabs.
        final StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return startup.uiConfig.getState() == StartupActivity.UiConfigSyncer.STATE_READY;
            }
        });
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        SimpleRadioGroup group = (SimpleRadioGroup) activity.findViewById(R.id.radio_panel);
        assertEquals(5, group.getChildCount());
        // The downloaded tabs replace the layout buttons, so the checked id is 0x100 rather than a
        // layout id, and radioButton_home no longer exists.
        assertEquals(0x100, group.getCheckedRadioButtonId());
        View openlist = group.getChildAt(1);
        // The second tab takes its text, unchecked colour and downloaded icon from the config.
        assertEquals("最新揭晓", ((TextView) openlist.findViewById(R.id.sr_text)).getText().toString());
        assertEquals(0xff999999, ((TextView) openlist.findViewById(R.id.sr_text)).getCurrentTextColor());
        assertNotNull(((ImageView) openlist.findViewById(R.id.sr_icon)).getDrawable());
        assertNull(activity.findViewById(R.id.radioButton_home));

        // Clicking it turns the text to the checked colour and shows the same newest-open page
        // that the openlist intent selects.
        openlist.performClick();
        assertEquals(0xffe82743, ((TextView) openlist.findViewById(R.id.sr_text)).getCurrentTextColor());
        assertEquals(UrlConstants.URL_PAGE_NEWOPEN, WebPagesTest.web(shown(activity)).postedUrl);
    }

    @Test
    public void badgeCountsTheLocalCartAndANewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        // One prize is saved to the local cart database before the activity starts, so the badge
        // reads 1.
        Prize prize = new Prize();
        prize.setPiId("p1001");
        prize.setNeed(3999);
        prize.setPurchaseBase(1);
        MyDbUtils.addGoodsToDB(prize);

        final MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // The badge is the second child of the radio panel's parent, so this index depends on the
        // layout's child order.
        ViewGroup badged = (ViewGroup) activity.findViewById(R.id.radio_panel).getParent();
        TextView badge = (TextView) badged.getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // The update check runs in the background after startup, so the dialog is waited for
        // rather than expected at once.
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本上线\n修复已知问题",
                ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        // Confirming starts the download; the install intent is started only when it ends, which
        // is why there is a second wait.
        dialog.findViewById(R.id.update_id_ok).performClick();
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer must be non-empty, which shows the download bytes were
        // written to it.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }
}
