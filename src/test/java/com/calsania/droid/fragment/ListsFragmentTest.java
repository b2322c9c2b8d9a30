/*
 * Covers the cart tab end to end. Prizes added through addlist links land in the local MyDbUtils
 * store, the list refreshes them from ReplacementServer, rows step their bets, and checkout either
 * refuses, asks for login or opens the order page. shown() counts laid-out children as well as
 * adapter items, so rows must really be laid out on the configured h800dp screen. text and logIn
 * are static so MineFragmentTest can reuse them.
 */
package com.calsania.droid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.TestWait;
import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.activity.MainPageActivity;
import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.PageCommonData;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.MyDbUtils;
import com.calsania.droid.view.SimpleRadioButton;
import com.calsania.server.ReplacementServer;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ListsFragmentTest {

    private MainPageActivity main;
    private ListView list;

    @Before
    public void setUp() {
        ReplacementServer.get().reset();
        main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
    }

    /** Prizes added from a page, listed and refreshed in the cart tab, then checked out. */
    @Test
    public void cartListsAddedPrizesAndChecksOut() {
        // p1002 is sold out on the server; p1003 has base 10, p1001 needs 3999 (bet 10)
        addFromPage("p1002", 1);
        // Each add waits for an exact row count: p1002 makes 1 row, p1003 makes 2, p1001 makes 3.
        addFromPage("p1003", 2);
        addFromPage("p1001", 3);
        openCart();
        // After the refresh only 2 rows remain, in the list and in the DB. The total 20 is p1003
        // at its base 10 plus p1001 at bet 10.
        TestWait.until(count(2));
        assertEquals(2, MyDbUtils.getAll().size());
        assertEquals("20", text(main, R.id.tv_frag_list_total_money));

        // Row 0 is p1001, since deleting it leaves p1003. Deleting a row removes it from the DB at
        // once.
        row(0).findViewById(R.id.tv_listslistview_item_delete).performClick();
        assertEquals(1, MyDbUtils.getAll().size());
        assertEquals("p1003", MyDbUtils.getAll().get(0).getPiId());

        // Checkout while logged out starts LoginActivity instead of the order page.
        main.findViewById(R.id.bt_frag_list_to_jiesuan).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        logIn(login);

        main.findViewById(R.id.bt_frag_list_to_jiesuan).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(UrlConstants.URL_PAGE_LISTORDER, order.getStringExtra("url"));
        PageCommonData data = (PageCommonData) order.getSerializableExtra("extra_pagedata");
        // prizeInfo joins the piId, an 'a' and the bet: p1003 with bet 10 gives p1003a10.
        assertEquals("p1003a10", data.getMap().get("prizeInfo"));

        row(0).findViewById(R.id.tv_listslistview_item_delete).performClick();
        // Deleting the last row shows the empty-cart panel, and its button reopens the main page
        // on the prizelist tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_frag_list_shoppingcart_nothing).getVisibility());
        main.findViewById(R.id.bt_frag_list_to_duobao).performClick();
        assertEquals("prizelist", shadowOf(main).getNextStartedActivity().getStringExtra("wwtab_type"));
    }

    /** +, -, "buy the remaining" and typing step by the base within remain; DB and total follow. */
    @Test
    public void rowAmountStepsByBaseWithinRemain() {
        addFromPage("p1003", 1);
        openCart();
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                // The refresh sets remain to 83. The wait also requires the row to be shown before
                // its views are used.
                return MyDbUtils.getAll().get(0).getRemain() == 83 && shown(1);
            }
        });
        EditText bet = (EditText) row(0).findViewById(R.id.et_listslistview_item_bet);
        View add = row(0).findViewById(R.id.bt_listslistview_item_add);
        View reduce = row(0).findViewById(R.id.bt_listslistview_item_reduce);

        // Start from the base 10; one + step gives 20.
        add.performClick();
        assertBet(bet, "20");
        bet.setText("80");
        add.performClick(); // 90, capped at 83, rounded down to 80
        assertBet(bet, "80");
        bet.setText("35");
        reduce.performClick(); // 25, rounded down to 20
        assertBet(bet, "20");
        bet.setText("12");
        reduce.performClick(); // 2, raised to the base
        assertBet(bet, "10");
        bet.setText("");
        add.performClick(); // empty starts at the base
        assertBet(bet, "10");
        // Buy-remaining sets the bet to remain, 83, even though that is not a multiple of 10.
        row(0).findViewById(R.id.tv_listslistview_item_buyremain).performClick();
        assertBet(bet, "83");
        // Typing writes straight to the DB and total with no rounding, so 7 is kept as is.
        bet.setText("7");
        assertBet(bet, "7");
    }

    /** Checkout stops on a bet above remain, a zero bet, or a bet off the base. */
    @Test
    public void checkoutStopsOnBetsOutsideTheRules() {
        addFromPage("p1003", 1);
        openCart();
        TestWait.until(count(1));
        // Logging in first makes the later checkout clicks validate the bet instead of opening
        // login.
        main.findViewById(R.id.bt_frag_list_to_jiesuan).performClick();
        logIn(shadowOf(main).getNextStartedActivity());
        EditText bet = (EditText) row(0).findViewById(R.id.et_listslistview_item_bet);
        // Case by case: 90 exceeds remain 83, 0 is not above 0, and 15 is not a multiple of the
        // base 10. Each has its own toast.
        String[][] cases = {{"90", "已超过剩余数量,请修改后再结算!"},
                {"0", "购买数量要求大于0,请修改后再结算!"}, {"15", "专区商品,购买数量要求是基数的倍数!"}};
        for (String[] c : cases) {
            bet.setText(c[0]);
            main.findViewById(R.id.bt_frag_list_to_jiesuan).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // A refused checkout starts no activity.
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void checkoutOfAnEmptyCartOpensTheOrderPageWithNoPrizes() {
        // With nothing added, login still comes first, then the order page opens with an empty
        // prizeInfo.
        openCart();
        main.findViewById(R.id.bt_frag_list_to_jiesuan).performClick();
        logIn(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.bt_frag_list_to_jiesuan).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(UrlConstants.URL_PAGE_LISTORDER, order.getStringExtra("url"));
        assertEquals("", ((PageCommonData) order.getSerializableExtra("extra_pagedata")).getMap().get("prizeInfo"));
    }

    /**
     * With one row, the total equals that row's bet, so the field, the saved bet and the total
     * must all show the same number.
     */
    private void assertBet(EditText bet, String value) {
        assertEquals(value, bet.getText().toString());
        assertEquals(Integer.parseInt(value), MyDbUtils.getAll().get(0).getBet());
        assertEquals(value, text(main, R.id.tv_frag_list_total_money));
    }

    private void addFromPage(String piId, final int rows) {
        WebView web = ((PullToRefreshWebView) main.findViewById(R.id.pullwebview)).getRefreshableView();
        // An empty pic parameter is enough for the add to be stored.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "duobao://addlist?piId=" + piId + "&pic=");
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return MyDbUtils.getAll().size() == rows;
            }
        });
    }

    private void openCart() {
        ((SimpleRadioButton) main.findViewById(R.id.radioButton_list)).performClick();
        // Idling applies the tab switch so the cart's ListView exists before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list = (ListView) main.findViewById(R.id.listview_frag_list);
    }

    private Callable<Boolean> count(final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shown(n);
            }
        };
    }

    private boolean shown(int n) {
        // Requiring laid-out children as well as adapter items means row views can be found before
        // they are clicked.
        return list.getAdapter().getCount() == n && list.getChildCount() == n;
    }

    private View row(int i) {
        // Idling first applies any pending adapter refresh, so the child returned reflects the
        // current rows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.getChildAt(i);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signs in with the server's seeded account on the login screen the app opened. */
    public static void logIn(Intent loginIntent) {
        // Building LoginActivity from the intent the app started keeps whatever extras it carried.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
        login.findViewById(R.id.bt_login).performClick();
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return UserDB.isLogined(MainApplication.getContext());
            }
        });
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
    }
}
