/*
 * Walks the Mine tab of MainPageActivity: its grid of menu cells, the panels before and after
 * login, the win-count badge and dialog, and the intents each entry starts. cell finds a grid cell
 * on the activity, cellText reads its grid_child_text label, and started pops the next started
 * intent, asserting its class when one is given. The second test detaches and reattaches the
 * fragment to check that the rebuilt view shows and opens its menus.
 */
package com.calsania.droid.fragment;

import static com.calsania.droid.fragment.ListsFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calsania.droid.R;
import com.calsania.droid.TestWait;
import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.activity.MainPageActivity;
import com.calsania.droid.activity.SettingsActivity;
import com.calsania.droid.activity.ShowUserInfoActivity;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.view.SimpleRadioButton;
import com.calsania.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainPageActivity main;

    /** The "Mine" tab: panels before and after login, menus, win count and its dialog, entries. */
    @Test
    public void mineTabFollowsLoginAndShowsMenusAndWins() {
        ReplacementServer.get().reset();
        // The QQ group key is stored before the activity is built, and it appears as k=qqkey1 in
        // the group link checked later.
        SettingData.setQQGroupKey(MainApplication.getContext(), "qqkey1");
        main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        final SimpleRadioButton mine = (SimpleRadioButton) main.findViewById(R.id.radioButton_mine);
        mine.performClick();
        // nine fixed cells, then the server's two menus
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return cell(R.id.grid_child22).getVisibility() == View.VISIBLE
                        && "邀请有礼".equals(cellText(R.id.grid_child22));
            }
        });
        assertEquals("收货地址", cellText(R.id.grid_child21));
        assertEquals(View.GONE, main.findViewById(R.id.mine_logined_panel).getVisibility());
        // Logged out, remain shows 0.
        assertEquals("0", text(main, R.id.tv_mine_remain));

        // This cell needs login, so it starts LoginActivity, which is signed in with
        // ListsFragmentTest's seeded account.
        cell(R.id.grid_child00).performClick(); // 夺宝记录 needs login
        ListsFragmentTest.logIn(started(LoginActivity.class.getName()));
        // The nickname comes from the server after login, so it is polled.
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return "夺宝达人".equals(text(main, R.id.tv_mine_nickname));
            }
        });
        assertEquals(View.GONE, main.findViewById(R.id.mine_nologin_panel).getVisibility());
        // The logged-in account shows remain 25 and tv_jifen_num 30.
        assertEquals("25", text(main, R.id.tv_mine_remain));
        assertEquals("30", text(main, R.id.tv_jifen_num));

        // shown again: the win count arrives, badges the win record and opens the dialog
        ((SimpleRadioButton) main.findViewById(R.id.radioButton_home)).performClick();
        mine.performClick();
        final View badge = cell(R.id.grid_child01).findViewById(R.id.tv_promptnum);
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking top_panel closes the dialog and opens the win page.
        dialog.findViewById(R.id.top_panel).performClick();
        assertFalse(dialog.isShowing());
        // Passing null skips the class check; the page is identified by its url extra.
        assertEquals(UrlConstants.URL_PAGE_ZHONGJIANG, started(null).getStringExtra("url"));

        cell(R.id.grid_child13).performClick();
        // The group key is embedded percent-encoded in the url parameter of the QQ link.
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr"
                + "%3Ffrom%3Dapp%26p%3Dandroid%26k%3Dqqkey1", started(null).getDataString());
        cell(R.id.grid_child20).performClick();
        assertEquals("market://details?id=com.calsania.droid", started(null).getDataString());
        cell(R.id.grid_child21).performClick();
        assertEquals(UrlConstants.URL_PAGE_DIZHI, started(null).getStringExtra("url"));
        main.findViewById(R.id.setting_panel).performClick();
        // Only the class assertion matters here; the returned intent is not used.
        started(SettingsActivity.class.getName());
        main.findViewById(R.id.mine_logined_panel).performClick();
        started(ShowUserInfoActivity.class.getName());
    }

    /** The tab's view made again (detach, attach) shows and opens its menus as before. */
    @Test
    public void aRecreatedViewShowsItsMenus() {
        ReplacementServer.get().reset();
        main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.radioButton_mine).performClick();
        // Runs the pending tab transaction so getFragment returns the Mine fragment.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment mine = main.getFragment(main.getCurrentTag());
        // commitNow detaches and reattaches synchronously, so the view is rebuilt before the
        // assertions with no wait.
        main.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        assertEquals("常见问题", cellText(R.id.grid_child12));
        cell(R.id.grid_child12).performClick();
        assertEquals(UrlConstants.URL_PAGE_QA, started(null).getStringExtra("url"));
    }

    private View cell(int id) {
        return main.findViewById(id);
    }

    private String cellText(int id) {
        return ((android.widget.TextView) cell(id).findViewById(R.id.grid_child_text)).getText().toString();
    }

    private Intent started(String className) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (className != null) {
            // Implicit intents have no component, and getClassName on them would throw, which is
            // why callers pass null for those.
            assertEquals(className, intent.getComponent().getClassName());
        }
        return intent;
    }
}
