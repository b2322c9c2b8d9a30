/*
 * Robolectric tests that start YueMainActivity with setup(), switch its bottom tabs by clicking
 * radio buttons and idling the main looper, then check three things: which fragment in the
 * fragment container is not hidden, which URL each shadow WebView last loaded, and which activity
 * the next started Intent targets. Tests that depend on replies from ReplacementServer or on
 * background work poll with TestWait.until instead of asserting at once. Expected values come from
 * YueMainActivity's static lists (brand_list, sort_list, dataList, brand_url_list). They also come
 * from the SharedPreferences files "strings", "user" and "update", which some tests seed before
 * starting the activity.
 */
package com.calsania.droid.yue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.fragment.ListsFragmentTest;
import com.calsania.droid.yue.fragment.Fragment_99_no_postage;
import com.calsania.droid.yue.fragment.Fragment_brand;
import com.calsania.droid.yue.fragment.Fragment_home;
import com.calsania.droid.yue.fragment.Fragment_personal_center;
import com.calsania.droid.yue.fragment.Fragment_sort;
import com.calsania.droid.yue.utils.JSONUtils;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import com.calsania.droid.TestWait;
import com.calsania.server.ReplacementServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class YueMainActivityTest {

    /**
     * Prefix of the shop URLs the app builds for brand goods, subjects and the settings pages; the
     * home page comes from a different host (see the home test).
     */
    private static final String SHOP = "http://api.shop.example/mgo/";

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and the
     * first (home) fragment exist when the caller looks them up.
     */
    private YueMainActivity start() {
        return Robolectric.buildActivity(YueMainActivity.class).setup().get();
    }

    /**
     * The click only posts the fragment switch; idling the main looper runs it, and without that
     * shown() would still report the previous tab.
     */
    private static void tab(YueMainActivity a, int id) {
        ((RadioButton) a.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The tabs' fragments share R.id.fragmentcontain, so the one on screen is the one that is not
     * hidden; gives null when none there is visible.
     */
    private static Fragment shown(YueMainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragmentcontain && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * The pull-to-refresh view wraps the WebView; its refreshable view is the inner WebView, whose
     * shadow records loads, reloads and the WebViewClient.
     */
    private static WebView web(View root, int pullId) {
        return ((PullToRefreshWebView) root.findViewById(pullId)).getRefreshableView();
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so calls must follow the order in
     * which the activities were started; if nothing was started, the null Intent fails here with a
     * NullPointerException.
     */
    private static Intent started(YueMainActivity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Variant of started() for activities launched after asynchronous work: it polls until an
     * Intent is queued. The one-slot array lets the anonymous Callable hand the Intent out, since
     * it can only capture final locals.
     */
    static Intent waitStarted(final Activity a, Class<?> c) {
        final Intent[] next = new Intent[1];
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(a).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(c.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Starts on home and visits the four other tabs in the order of the parallel arrays (tabs[i]
     * must show fragments[i]). It then presses back three times.
     */
    @Test
    public void tabsShowTheirFragmentsAndBackGoesHomeThenExitsOnSecondPress() {
        YueMainActivity a = start();
        assertTrue(shown(a) instanceof Fragment_home);
        int[] tabs = { R.id.sort, R.id.brand, R.id._99_no_postage, R.id.personal_center };
        Class<?>[] fragments = { Fragment_sort.class, Fragment_brand.class, Fragment_99_no_postage.class,
                Fragment_personal_center.class };
        for (int i = 0; i < tabs.length; i++) {
            tab(a, tabs[i]);
            assertEquals(fragments[i], shown(a).getClass());
        }
        // The first back press on a non-home tab returns to the home tab (a fragment switch, hence
        // the idle) and does not finish.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a) instanceof Fragment_home);
        // On the home tab one back press only shows the exit-hint toast and keeps the activity;
        // the next press finishes it.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(a.isFinishing());
    }

    /**
     * Covers the home WebView: first load, pull-to-refresh, the no-network image, and the search
     * screens reached from the home search button.
     */
    @Test
    public void homeLoadsMainPageRefreshesReloadsFromNoNetImageAndSearches() {
        YueMainActivity a = start();
        WebView w = web(a.getWindow().getDecorView(), R.id.pullwebview_home);
        String home = "http://api.mall.example/mgo/mainPage";
        // The home page comes from api.mall.example, not from the SHOP host.
        assertEquals(home, shadowOf(w).getLastLoadedUrl());

        // a pull past the header: the page (a child) takes the first events until the pull intercepts
        PullToRefreshWebView pull = (PullToRefreshWebView) a.findViewById(R.id.pullwebview_home);
        // The DOWN at y 0 and the MOVE to 20 go through onInterceptTouchEvent, as a parent sees
        // them. The MOVEs to 40 and 300 and the UP at 300 go to the pull's own onTouchEvent.
        // Releasing after the drag to 300 is what starts the refresh.
        int[] ys = { 0, 20, 40, 300, 300 };
        for (int i = 0; i < ys.length; i++) {
            // Index 0 is the press, index 4 the release and the rest are moves; x stays at 50, so
            // the drag is purely vertical.
            MotionEvent e = MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 50, ys[i], 0);
            if (i < 2) {
                pull.onInterceptTouchEvent(e);
            } else {
                pull.onTouchEvent(e);
            }
        }
        // The refresh reloads the current page (one reload() call) rather than loading a URL
        // again.
        assertEquals(1, shadowOf(w).getReloadInvocations());

        // offline a page start shows the no-network image; its tap reloads the home page once online
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can go back online later by setting it again.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Delivers the page-start and page-finish callbacks for the home load while the device is
        // still online.
        shadowOf(w).performSuccessfulPageLoadClientCallbacks();
        // A null active network is the offline state the app reads from getActiveNetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(null);
        w.loadUrl("http://api.mall.example/other");
        ShadowLooper.idleMainLooper();
        View noNet = a.findViewById(R.id.iv_home_nonet);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        // Tapped while still offline, the image does not reload home, so the last URL stays the
        // other page.
        noNet.performClick();
        assertEquals("http://api.mall.example/other", shadowOf(w).getLastLoadedUrl());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Once back online, the tap loads the home URL again and hides the image.
        noNet.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(home, shadowOf(w).getLastLoadedUrl());
        assertEquals(View.GONE, noNet.getVisibility());

        // The Intent sent by the home search button is used to build Activity_search. That
        // screen's search button then passes the typed text to GoodsSearchedActivity under
        // "searchStr".
        a.findViewById(R.id.home_search_button).performClick();
        Activity_search search = Robolectric.buildActivity(Activity_search.class,
                started(a, Activity_search.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("连衣裙");
        search.findViewById(R.id.bt_search).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsSearchedActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("连衣裙", result.getStringExtra("searchStr"));
    }

    @Test
    public void shopStartCachesTheServerBrandListAndTheNextStartShowsIt() {
        ReplacementServer server = ReplacementServer.get();
        server.reset();
        start();
        // On the first start brand_list has two entries, yet the second start below shows three
        // titles. So those titles come from the server list cached under "str_brand" in the
        // "strings" preferences.
        assertEquals(2, YueMainActivity.brand_list.size());
        // The cache is written in the background; polling until "str_brand" is non-empty waits for
        // it before the second start.
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return prefs("strings").getString("str_brand", "").length() > 0;
            }
        });
        // Confirms the server's classify-list endpoint was asked for the list.
        assertTrue(server.requests().contains("/mgo/brand/getClassifyList"));
        YueMainActivity a = start();
        tab(a, R.id.brand);
        LinearLayout titles = (LinearLayout) a.findViewById(R.id.layout_brand_title);
        assertEquals(3, titles.getChildCount());
        assertEquals("新品首发", ((TextView) titles.getChildAt(2)).getText().toString());
    }

    @Test
    public void personalCentreLoginNowLogsInThenTheLoggedInBlockOpensUserInfo() {
        ReplacementServer.get().reset();
        ActivityController<YueMainActivity> c = Robolectric.buildActivity(YueMainActivity.class).setup();
        YueMainActivity a = c.get();
        tab(a, R.id.personal_center);
        a.findViewById(R.id.at_once_login).performClick();
        // ListsFragmentTest.logIn is handed the Intent that the login-now entry started.
        ListsFragmentTest.logIn(started(a, LoginActivity.class));
        // Pauses and resumes, as on coming back from the login screen, before checking that the
        // logged-in block is visible.
        c.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.logined).getVisibility());
        a.findViewById(R.id.logined).performClick();
        // The user-info screen gets the logged-in account name under "userName".
        assertEquals("13800000001", started(a, UserInfoActivity.class).getStringExtra("userName"));
    }

    /**
     * Recreating the activity with the personal centre tab open must not add its entry layout
     * twice, and the entries must still respond.
     */
    @Test
    public void personalCentreKeepsItsEntriesWhenTheScreenIsRecreated() {
        ActivityController<YueMainActivity> c = Robolectric.buildActivity(YueMainActivity.class).setup();
        tab(c.get(), R.id.personal_center);
        c.recreate();
        ShadowLooper.idleMainLooper();
        ViewGroup scroll = (ViewGroup) c.get().findViewById(R.id.scrollview_contain);
        // Exactly one child; a second copy of the entry layout would make this 2.
        assertEquals(1, scroll.getChildCount());
        // performClick returns true only when a click listener is set, so this proves the entry
        // still has its listener after recreation.
        assertTrue(c.get().findViewById(R.id.my_collect).performClick());
    }

    @Test
    public void sortTabFillsTheGridFromTheTappedCategoryAndOpensTheCell() {
        YueMainActivity a = start();
        tab(a, R.id.sort);
        ListView categories = (ListView) a.findViewById(R.id.listview_sort);
        GridView grid = (GridView) a.findViewById(R.id.gridview_sort);
        // The category list has one row per entry of sort_list, and the grid starts with the cells
        // of category 0 (dataList.get(0)).
        assertEquals(YueMainActivity.sort_list.size(), categories.getAdapter().getCount());
        assertEquals(YueMainActivity.dataList.get(0).size(), grid.getAdapter().getCount());
        // Tapping category 1 refills the grid with dataList.get(1). Tapping that grid's first cell
        // passes the cell's catName and clickUrl to GoodsSortActivity.
        categories.performItemClick(null, 1, 1);
        assertEquals(YueMainActivity.dataList.get(1).size(), grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent i = started(a, GoodsSortActivity.class);
        assertEquals(YueMainActivity.dataList.get(1).get(0).get("catName"), i.getStringExtra("catName"));
        assertEquals(YueMainActivity.dataList.get(1).get(0).get("clickUrl"), i.getStringExtra("clickUrl"));
    }

    @Test
    public void brandTabPagesLoadTheirUrlsUnderBrandTitlesAndLinksOpenBrandGoods() {
        YueMainActivity a = start();
        tab(a, R.id.brand);
        LinearLayout titles = (LinearLayout) a.findViewById(R.id.layout_brand_title);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // One title view per brand name, in brand_list order.
        assertEquals(YueMainActivity.brand_list.size(), titles.getChildCount());
        // Tapping title 1 moves the pager to page 1; the idle lets the page change run.
        titles.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(YueMainActivity.brand_list.get(1), ((TextView) titles.getChildAt(1)).getText());
        // instantiateItem gives the fragment for page 1, so its WebView can be checked against
        // brand_url_list.get(1).
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        WebView w = web(page, R.id.pullwebview_brand);
        assertEquals(YueMainActivity.brand_url_list.get(1), shadowOf(w).getLastLoadedUrl());
        // A link inside a brand page opens GoodsBrandListActivity with the link as "url" instead
        // of loading it in place.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, SHOP + "brand/goods?id=1");
        assertEquals(SHOP + "brand/goods?id=1", started(a, GoodsBrandListActivity.class).getStringExtra("url"));
    }

    @Test
    public void brandPageBackKeyStepsBackThroughItsPages() {
        YueMainActivity a = start();
        tab(a, R.id.brand);
        WebView w = web(a.findViewById(R.id.viewpager), R.id.pullwebview_brand);
        shadowOf(w).setCanGoBack(true); // the page has gone on to another
        // the key as the framework hands it to the page's listener (the test WebView has no engine)
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(w, "mListenerInfo"),
                "mOnKeyListener");
        // A true result means the listener consumed the back key, and it called goBack on the
        // WebView exactly once.
        assertTrue(keys.onKey(w, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(w).getGoBackInvocations());
    }

    @Test
    public void noPostageTabLoadsSubject10006AndHidesTitleOnlyPastTheThresholds() {
        YueMainActivity a = start();
        tab(a, R.id._99_no_postage);
        View pull = a.findViewById(R.id.pullwebview_p99);
        // Subject 10006 with orderdesc=0 is the fixed page this tab loads.
        assertEquals(SHOP + "getSubject?subjectid=10006&orderdesc=0",
                shadowOf(web(pull.getRootView(), R.id.pullwebview_p99)).getLastLoadedUrl());
        // A positive top margin on the pull view is the room the title takes while shown; a margin
        // of 0 means the title is hidden.
        int shownMargin = ((ViewGroup.MarginLayoutParams) pull.getLayoutParams()).topMargin;
        assertTrue(shownMargin > 0);
        // The events go through the activity's dispatchTouchEvent, as a real drag would: a press
        // at (100,300), then moves to (100,292) and (108,282).
        float[][] moves = { { 100, 300 }, { 100, 292 }, { 108, 282 } };
        for (int i = 0; i < moves.length; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, moves[i][0], moves[i][1], 0));
        }
        // 8 px up, then 10 px up with 8 px sideways: neither hides the title
        assertEquals(shownMargin, ((ViewGroup.MarginLayoutParams) pull.getLayoutParams()).topMargin);
        // The move to (107,272) is 10 px up and 1 px left of the last point, and 28 px up and 7 px
        // across from the press. It is the first move that hides the title.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 107, 272, 0));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) pull.getLayoutParams()).topMargin);
    }

    @Test
    public void jsonUtilsReadsTheShippedAssetsAndEmptyText() {
        YueMainActivity a = start();
        String sort = a.readFromAsset("sort.txt");
        assertTrue(JSONUtils.getList(sort).size() > 1);
        // getDataList gives one cell list per category of getList, so the two sizes match.
        assertEquals(JSONUtils.getList(sort).size(), JSONUtils.getDataList(sort).size());
        for (java.util.HashMap<String, String> cell : JSONUtils.getDataList(sort).get(0)) {
            assertTrue(cell.get("clickUrl").startsWith("http://") && cell.containsKey("catName")
                    && cell.get("imgUrl") != null);
        }
        String brand = a.readFromAsset("brand.txt");
        assertTrue(JSONUtils.getBrandList(brand).size() > 1);
        // Brand names and brand URLs are parallel lists of equal length.
        assertEquals(JSONUtils.getBrandList(brand).size(), JSONUtils.getBrandUrlList(brand).size());
        // Empty text yields four empty lists, not null or an exception.
        assertTrue(JSONUtils.getList("").isEmpty() && JSONUtils.getDataList("").isEmpty()
                && JSONUtils.getBrandList("").isEmpty() && JSONUtils.getBrandUrlList("").isEmpty());
    }

    @Test
    public void personalCentreShowsUserAndServerScoreAndOpensItsEntries() {
        ReplacementServer.get();
        // Seeds a logged-in user before the start, so the tab shows the logged-in block with this
        // name.
        prefs("user").edit().putBoolean("login", true).putString("userId", "10001")
                .putString("userName", "夺宝达人").commit();
        YueMainActivity a = start();
        tab(a, R.id.personal_center);
        assertEquals("夺宝达人", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        // The score arrives from the server in the background. The wait ends once the text reads
        // 120, a value the next assertion also expects saved as "score" in the user preferences.
        final TextView score = (TextView) a.findViewById(R.id.tv_integral);
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return "120".equals(score.getText().toString());
            }
        });
        assertEquals("120", prefs("user").getString("score", ""));

        // rows[i] must start screens[i]; each started() call takes that row's Intent before the
        // next click.
        int[] rows = { R.id.my_order, R.id.my_shopping_cart, R.id.my_collect, R.id.integral_record,
                R.id.integral_conversion, R.id.identity_select, R.id.opinion };
        Class<?>[] screens = { MyOrderActivity.class, MyShoppingCartActivity.class, MyCollectActivity.class,
                MyIntegralRecordActivity.class, IntegralConversionActivity.class, IdentitySelectActivity.class,
                OpinionActivity.class };
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            started(a, screens[i]);
        }
        final ListView entries = (ListView) a.findViewById(R.id.listview_personcenter);
        // The entry list gets its adapter only after its data arrives, so the test waits for it.
        // The server gives two entries, and the first opens the system guide in BannerActivity.
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return entries.getAdapter() != null;
            }
        });
        assertEquals(2, entries.getAdapter().getCount());
        entries.performItemClick(null, 0, 0);
        assertEquals(SHOP + "system/guide", started(a, BannerActivity.class).getStringExtra("url"));
        a.findViewById(R.id.button_setting).performClick();
        started(a, Activity_Setting.class);
    }

    @Test
    public void settingsChecksUpdateClearsCacheOpensHelpAndFeedbackAndLogsOut() {
        ReplacementServer.get();
        // Logged in beforehand, so the logout below has a state to change.
        prefs("user").edit().putBoolean("login", true).commit();
        final Activity_Setting s = Robolectric.buildActivity(Activity_Setting.class).setup().get();
        // the server has a newer version than this app's
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return s.findViewById(R.id.iv_haveNewVersionName).getVisibility() == View.VISIBLE;
            }
        });
        // The update check also records its result as "update" = true.
        assertTrue(prefs("update").getBoolean("update", false));
        s.findViewById(R.id.clear_cache).performClick();
        WebView logout = (WebView) s.findViewById(R.id.webview_setting_logout);
        // Clearing the cache is done on the same WebView that logout uses.
        assertTrue(shadowOf(logout).wasClearCacheCalled());
        s.findViewById(R.id.help_center).performClick();
        assertEquals(HelpCenterActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.findViewById(R.id.opinion).performClick();
        assertEquals(OpinionActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.findViewById(R.id.bt_setting_logout).performClick();
        // Logout loads the shop's logout URL in that WebView.
        assertEquals(SHOP + "user/logout", shadowOf(logout).getLastLoadedUrl());
        // The default here is true, so a removed key would fail this check; login must be stored
        // as false.
        assertFalse(prefs("user").getBoolean("login", true));
    }

    @Test
    public void pageLinksRouteByScheme() {
        ReplacementServer.get();
        YueMainActivity a = start();
        WebView w = web(a.getWindow().getDecorView(), R.id.pullwebview_home);
        WebViewClient client = shadowOf(w).getWebViewClient();
        // true means the client handles the link itself and the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(w, SHOP + "activity?id=7"));
        assertEquals(SHOP + "activity?id=7", started(a, BannerActivity.class).getStringExtra("url"));
        client.shouldOverrideUrlLoading(w, "navi://brand");
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a) instanceof Fragment_brand);
        client.shouldOverrideUrlLoading(w, "subject://10006");
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a) instanceof Fragment_99_no_postage);

        // These screens start asynchronously, so waitStarted polls for each Intent before its
        // extras are checked.
        client.shouldOverrideUrlLoading(w, "subject://20001");
        Intent list = waitStarted(a, GoodsListActivity.class);
        assertEquals("潮流服饰", list.getStringExtra("title"));
        assertEquals("20001", list.getStringExtra("str"));
        client.shouldOverrideUrlLoading(w, "mcat://11");
        Intent sort = waitStarted(a, GoodsSortActivity.class);
        assertEquals("箱包", sort.getStringExtra("catName"));
        // The category's clickUrl is the subject URL with subjectid set to the category id 11.
        assertEquals(SHOP + "getSubject?subjectid=11&orderdesc=0", sort.getStringExtra("clickUrl"));
        client.shouldOverrideUrlLoading(w, "mbuy://501");
        Intent goods = waitStarted(a, GoodsDescribeActivity.class);
        assertTrue(goods.getBooleanExtra("net", false));
        assertEquals(501, goods.getIntExtra("goodsId", 0));
        assertEquals("真皮手提包", goods.getStringExtra("title"));
        assertEquals("http://detail.m.tmall.com/item.htm?id=501", goods.getStringExtra("goodsUrl"));
    }
}
