/*
 * Checks web pages in MainPageActivity tabs and in WebActivity through ShadowPostWebView, whose
 * posts, postedUrl and postedBody record the POST loads each page makes. login signs in through
 * BizAuthorization. web and webView reach the shadow and the real WebView inside the
 * PullToRefreshWebView. alert and pull drive the chrome client and refresh listener directly.
 * Together the tests cover posted bodies, titles, unread count, timed and pulled refreshes, alert
 * answers, the login broadcast, the error page reload and closing.
 */
package com.calsania.droid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.ShadowPostWebView;
import com.calsania.droid.TestWait;
import com.calsania.droid.activity.MainPageActivity;
import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.PageCommonData;
import com.calsania.droid.mode.BizAuthorization;
import com.calsania.droid.mode.WebAgent;
import com.calsania.droid.storedata.UserDB;
import com.calsania.server.ReplacementServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Appended after page-specific parameters in every posted body. A logged-in home page posts
     * idCode=<code>& followed by this.
     */
    private static final String COMMON = "ver=2.0&os=1&channelId=calsania&appVer=1.0&payPlatform=1,2,3,5,6,7";

    @Before
    public void setUp() {
        // The server is shared across tests and reset so each test starts from its seeded state.
        ReplacementServer.get().reset();
    }

    static void login() {
        // executeJob(null) passes no callback. The login finishes in the background, so UserDB is
        // polled.
        BizAuthorization auth = new BizAuthorization(RuntimeEnvironment.getApplication());
        auth.addParams("13800000001", "abc123");
        auth.executeJob(null);
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return UserDB.isLogined(RuntimeEnvironment.getApplication());
            }
        });
    }

    public static WebView webView(Fragment fragment) {
        return ((PullToRefreshWebView) fragment.getView().findViewById(R.id.pullwebview)).getRefreshableView();
    }

    public static ShadowPostWebView web(Fragment fragment) {
        // The cast holds only while ShadowPostWebView is the shadow Robolectric applies to
        // WebView.
        return (ShadowPostWebView) Shadow.extract(webView(fragment));
    }

    private static Fragment page(WebActivity activity) {
        // WebActivity hosts its page fragment under tag_web.
        return activity.getSupportFragmentManager().findFragmentByTag("tag_web");
    }

    private static void alert(Fragment fragment, String text) {
        // The JsResult receiver ignores completion, and idling runs any work the alert posted.
        web(fragment).getWebChromeClient().onJsAlert(webView(fragment), "", text,
                new JsResult(new JsResult.ResultReceiver() {
                    public void onJsResultComplete(JsResult result) {
                    }
                }));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pull ends in the listener the page set (Robolectric's WebView takes no touches to drag). */
    @SuppressWarnings("unchecked")
    private static void pull(View view) {
        // The library's private field mOnRefreshListener2 is read by reflection, so renaming it
        // there breaks this helper.
        PullToRefreshBase<WebView> pull = (PullToRefreshBase<WebView>) view;
        ((PullToRefreshBase.OnRefreshListener2<WebView>) ReflectionHelpers.getField(pull, "mOnRefreshListener2"))
                .onPullDownToRefresh(pull);
    }

    @Test
    public void tabPageShowsTitleAndUnreadCountOpensSearchAndMessagesAndRefreshesEveryFiveMinutes() {
        login();
        final MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = activity.getFragment(activity.getCurrentTag());
        String idCode = UserDB.getIdCode(activity);
        // A logged-in tab page posts its idCode ahead of the common parameters.
        assertEquals("idCode=" + idCode + "&" + COMMON, web(home).postedBody);

        web(home).getWebChromeClient().onReceivedTitle(webView(home), "夺宝首页");
        assertEquals("夺宝首页", ((TextView) activity.findViewById(R.id.titlebar_tv)).getText().toString());
        final TextView unread = (TextView) activity.findViewById(R.id.titlebar_message_num);
        // The unread count is fetched after load, so its view is polled until visible.
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return unread.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("2", unread.getText().toString());

        activity.findViewById(R.id.titlebar_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(UrlConstants.URL_PAGE_QUERY, search.getStringExtra("url"));
        // Search opens WebActivity with the title bar turned off.
        assertTrue(search.getBooleanExtra("notitlebar", false));
        activity.findViewById(R.id.titlebar_message).performClick();
        assertEquals(UrlConstants.URL_PAGE_MESSAGECENTER, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        int posts = web(home).posts;
        // Five minutes of looper time causes exactly one more post, and a pull adds one more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(posts + 1, web(home).posts);
        pull(activity.findViewById(R.id.pullwebview));
        assertEquals(posts + 2, web(home).posts);
    }

    @Test
    public void aDestroyedTabPageIsNoLongerRefreshed() {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        Fragment home = controller.get().getFragment(controller.get().getCurrentTag());
        ShadowPostWebView web = web(home);
        int posts = web.posts;
        // After destroy, the same five minutes cause no post, so the timer stops with the page.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(posts, web.posts);
    }

    @Test
    public void webPagePostsItsDataTitlesAnswersAlertsShowsTheErrorPageAndCloses() throws Exception {
        PageCommonData data = new PageCommonData();
        data.addValue("prizeInfo", "p1001a10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", UrlConstants.URL_PAGE_LISTORDER).putExtra("extra_pagedata", data);
        // A second, paused WebActivity, used below to show that alerts on the tested page do not
        // make it post.
        ActivityController<WebActivity> other = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", UrlConstants.URL_PAGE_HOME)).setup().pause();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        Fragment page = page(activity);
        assertEquals(UrlConstants.URL_PAGE_LISTORDER, web(page).postedUrl);
        assertEquals("prizeInfo=p1001a10&" + COMMON, web(page).postedBody);

        web(page).getWebChromeClient().onReceivedTitle(webView(page), "清单结算");
        assertEquals("清单结算", ((TextView) activity.findViewById(R.id.titlebar_tv)).getText().toString());

        Fragment paused = page(other.get());
        Fragment html = page(Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "http://www.example.com/a.html")).setup().get());
        // A plain http address is loaded with loadUrl, not posted, so posts stays 0.
        assertEquals("http://www.example.com/a.html", web(html).getLastLoadedUrl());
        assertEquals(0, web(html).posts);
        // After alert "1" the page has posted twice. Alert "2" adds nothing, and the paused page
        // stays at 2.
        alert(page, "1");
        assertEquals(2, web(page).posts);
        alert(page, "2");
        assertEquals(2, web(page).posts);
        assertEquals(2, web(paused).posts);
        // The login broadcast makes the page post again, to 3.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("wwaction_login_event"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, web(page).posts);

        // A load error with code -2 switches the page to the bundled weberror.html asset.
        web(page).getWebViewClient().onReceivedError(webView(page), -2, "offline", UrlConstants.URL_PAGE_LISTORDER);
        assertEquals("file:///android_asset/weberror.html", web(page).getLastLoadedUrl());
        InputStream asset = activity.getAssets().open("weberror.html");
        // The \\A delimiter reads the whole asset, confirming the error page calls the reload
        // bridge.
        assertTrue(new Scanner(asset, "UTF-8").useDelimiter("\\A").next().contains("duobao.reloadWebPage()"));
        ((WebAgent.JSDuobao) web(page).getJavascriptInterface("duobao")).reloadWebPage();
        // Calling the bridge and idling posts the original page again, to 4.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, web(page).posts);

        // The right title bar icon closes the page and starts MainPageActivity.
        activity.findViewById(R.id.titlebar_iv_right).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
