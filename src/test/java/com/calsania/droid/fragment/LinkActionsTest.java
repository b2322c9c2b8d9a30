package com.calsania.droid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.TestWait;
import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.activity.MainPageActivity;
import com.calsania.droid.activity.RegisterActivity;
import com.calsania.droid.activity.ShowDanActivity;
import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.utils.MyDbUtils;
import com.calsania.server.ReplacementServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkActionsTest {

    private MainPageActivity activity;
    private Fragment page;

    @Before
    public void setUp() {
        ReplacementServer.get().reset();
        activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Without idling, the tab fragment's view may not be created yet, and tap would not find
        // the web view.
        shadowOf(Looper.getMainLooper()).idle();
        page = activity.getFragment(activity.getCurrentTag());
    }

    /** The page asks for the link; returns what it started. */
    private Intent tap(String url) {
        // Calling shouldOverrideUrlLoading directly drives the same path a link tapped inside the
        // page would.
        WebPagesTest.web(page).getWebViewClient().shouldOverrideUrlLoading(WebPagesTest.webView(page), url);
        // Returns null when the link started nothing, as for showorder without an id.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Market and browser intents have no component, so their data string is what identifies
        // them.
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    @Test
    public void pageLinksOpenTheirScreensAndOtherPagesInANewWebPage() {
        Intent register = tap("duobao://register?phone=13800000009");
        assertEquals(RegisterActivity.class.getName(), target(register));
        // The phone query parameter is passed on as the phoneNumber extra.
        assertEquals("13800000009", register.getStringExtra("phoneNumber"));
        Intent list = tap("duobao://openlist");
        assertEquals(MainPageActivity.class.getName(), target(list));
        assertEquals("openlist", list.getStringExtra("wwtab_type"));
        assertEquals("market://details?id=com.example.app", target(tap("duobao://openMarket?parameter=com.example.app")));
        // With no parameter, the market link falls back to the app's own package id.
        assertEquals("market://details?id=com.calsania.droid", target(tap("duobao://openMarket")));
        // The url parameter arrives percent-encoded and is opened decoded with ACTION_VIEW.
        Intent browser = tap("duobao://openBrowser?url=http%3A%2F%2Fwww.example.com%2Fa%3Fb%3D1");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/a?b=1", target(browser));
        Intent show = tap("duobao://showorder?piId=p1002");
        assertEquals(ShowDanActivity.class.getName(), target(show));
        assertEquals("p1002", show.getStringExtra("piId"));
        assertNull(tap("duobao://showorder"));
        assertEquals(LoginActivity.class.getName(), target(tap("duobao://tologin")));
        // A plain http link is not handled in place. It opens WebActivity with the address as the
        // url extra.
        Intent web = tap("http://www.example.com/news");
        assertEquals(WebActivity.class.getName(), target(web));
        assertEquals("http://www.example.com/news", web.getStringExtra("url"));
    }

    @Test
    public void addlistPutsThePrizeInTheLocalCartAndTheBadgeCountsIt() {
        // The badge is found by position: the second child of the radio panel's parent. It is
        // hidden while the cart is empty.
        final TextView badge = (TextView) ((ViewGroup) activity.findViewById(R.id.radio_panel).getParent()).getChildAt(1);
        assertEquals(View.GONE, badge.getVisibility());
        activity.findViewById(R.id.radioButton_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView cartList = (ListView) activity.findViewById(R.id.listview_frag_list);
        assertEquals(0, cartList.getAdapter().getCount());
        // The pic parameter is percent-encoded like any query value.
        tap("duobao://addlist?piId=p1001&pic=http%3A%2F%2Fapi.calsania.example%2Ffiles%2Fprize_phone_1.png");
        // The add completes in the background, so the badge becoming visible marks when the row,
        // list and toast are in place.
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", badge.getText().toString());
        assertEquals(1, cartList.getAdapter().getCount());
        assertEquals("成功添加到清单!", ShadowToast.getTextOfLatestToast());
        assertEquals("p1001", MyDbUtils.getAll().get(0).getPiId());
    }
}
