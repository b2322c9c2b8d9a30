/*
 * Drives the shop screens under Robolectric and checks what their WebViews load, which activities
 * they start, which icons and colours they show, and when they finish. Each screen is opened
 * through its full lifecycle with chosen intent extras. The helpers reach the WebView behind a
 * plain or pull-to-refresh view and read shadowed state: last loaded URL, reload count and
 * drawable resource ids. Link handling is tested by calling the WebView client directly. Screens
 * that talk to the server are polled with TestWait until a field or view changes.
 */
package com.calsania.droid.yue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.TestWait;
import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.fragment.ListsFragmentTest;
import com.calsania.server.ReplacementServer;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests whose screens make requests first call ReplacementServer.get(). The login test also calls
 * reset(), because it depends on favourite state held by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    /**
     * Every shop page a screen is expected to load starts with this prefix. The taobao and tmall
     * pages are the exceptions.
     */
    private static final String SHOP = "http://api.shop.example/mgo/";

    /**
     * setup() runs create, start, postCreate, resume and visible, so the screen has already loaded
     * its page when this returns. A null intent is allowed.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * A pull-to-refresh view only wraps the WebView, so shadows must be taken on the inner
     * refreshable view. An id that is neither kind fails the cast.
     */
    private static WebView web(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof WebView ? (WebView) v : ((PullToRefreshWebView) v).getRefreshableView();
    }

    /**
     * Gives null when the WebView has loaded nothing, which the mbuy brand-list case relies on.
     */
    private static String loaded(Activity a, int id) {
        return shadowOf(web(a, id)).getLastLoadedUrl();
    }

    /**
     * Icons are compared by the R.drawable id they were created from. Only drawables inflated from
     * a resource carry one.
     */
    private static int drawableRes(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Dispatching through the activity, rather than a view, lets screen-level gesture handling see
     * the event first.
     */
    private static void touch(Activity a, int action, float x, float y) {
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The first swipe starts 100 px in and must leave the screen open, which the next iteration
     * checks. The second starts at x = 5, near the left edge, and must finish it. Each swipe moves
     * 30 px to start the drag, then reaches 60% of the window width before lifting.
     */
    @Test
    public void edgeSwipeFinishesTheScreenWithTheSlideAnimations() {
        HelpCenterActivity h = open(HelpCenterActivity.class, null);
        assertEquals(R.anim.base_slide_right_in, shadowOf(h).getPendingTransitionEnterAnimationResourceId());
        int width = h.getWindow().getDecorView().getWidth();
        for (int x0 : new int[] { 100, 5 }) {
            assertFalse(h.isFinishing());
            touch(h, MotionEvent.ACTION_DOWN, x0, 200);
            touch(h, MotionEvent.ACTION_MOVE, x0 + 30, 200);
            touch(h, MotionEvent.ACTION_MOVE, x0 + width * 0.6f, 200);
            touch(h, MotionEvent.ACTION_UP, x0 + width * 0.6f, 200);
        }
        assertTrue(h.isFinishing());
        assertEquals(R.anim.base_slide_right_out, shadowOf(h).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * Button clicks map to orderdesc values: sales 1, price 2, price again 3, news 4, default 0.
     * Only price carries an arrow, as its right compound drawable (index 2). The arrow goes up on
     * the first price click and down on the second, and is unselected otherwise.
     */
    @Test
    public void goodsListSortsFourWaysHighlightsTheButtonAndHidesTitleOnScroll() {
        GoodsListActivity g = open(GoodsListActivity.class,
                new Intent().putExtra("str", "20001").putExtra("title", "潮流服饰"));
        assertEquals("潮流服饰", ((TextView) g.findViewById(R.id.tv_GoodsList)).getText().toString());
        String base = SHOP + "getSubject?subjectid=20001&orderdesc=";
        // The subject id from the "str" extra builds the first URL, with order 0.
        assertEquals(base + "0", loaded(g, R.id.pullwebview_goods_list));
        int[] buttons = { R.id.tv_goods_list_sales, R.id.tv_goods_list_price, R.id.tv_goods_list_price,
                R.id.tv_goods_list_news, R.id.tv_goods_list_default };
        int[] arrows = { R.drawable.ic_sort_unselected, R.drawable.ic_sort_up, R.drawable.ic_sort_down,
                R.drawable.ic_sort_unselected, R.drawable.ic_sort_unselected };
        String[] orders = { "1", "2", "3", "4", "0" };
        TextView price = (TextView) g.findViewById(R.id.tv_goods_list_price);
        for (int i = 0; i < buttons.length; i++) {
            TextView button = (TextView) g.findViewById(buttons[i]);
            button.performClick();
            assertEquals(base + orders[i], loaded(g, R.id.pullwebview_goods_list));
            // Whichever button was just clicked takes the highlight colour. After "default" is
            // clicked, price is back to black.
            assertEquals(Color.rgb(230, 59, 83), button.getCurrentTextColor());
            assertEquals(arrows[i], drawableRes(price.getCompoundDrawables()[2]));
        }
        assertEquals(Color.BLACK, price.getCurrentTextColor());
        g.findViewById(R.id.iv_goods_list_nonet).performClick();
        assertEquals(1, shadowOf(web(g, R.id.pullwebview_goods_list)).getReloadInvocations());

        View content = g.findViewById(R.id.layout_haveWebview_goodslist);
        // An upward drag of 10 px, from y 300 to 290, is enough to push the content up by the full
        // title height. This hides the title.
        touch(g, MotionEvent.ACTION_DOWN, 100, 300);
        touch(g, MotionEvent.ACTION_MOVE, 100, 290);
        assertEquals(-g.findViewById(R.id.layout_hidetitle_goodslist).getHeight(),
                ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin);
    }

    @Test
    public void sortedAndBrandGoodsLoadTheirPagesAndReload() {
        String page = SHOP + "getSubject?subjectid=11&orderdesc=0";
        GoodsSortActivity s = open(GoodsSortActivity.class,
                new Intent().putExtra("catName", "箱包").putExtra("clickUrl", page));
        assertEquals("箱包", ((TextView) s.findViewById(R.id.tv_goods_sort_title)).getText().toString());
        // clickUrl is loaded as given, with nothing appended.
        assertEquals(page, loaded(s, R.id.pullwebview_goods_sort));
        s.findViewById(R.id.iv_goods_sort_nonet).performClick();
        assertEquals(1, shadowOf(web(s, R.id.pullwebview_goods_sort)).getReloadInvocations());

        GoodsBrandListActivity b = open(GoodsBrandListActivity.class,
                new Intent().putExtra("url", SHOP + "brand/page?id=1"));
        assertEquals(SHOP + "brand/page?id=1", loaded(b, R.id.pullwebview_goodsbrandlist));
        b.findViewById(R.id.iv_goods_brand_list_nonet).performClick();
        assertEquals(1, shadowOf(web(b, R.id.pullwebview_goodsbrandlist)).getReloadInvocations());
        // A brand list opened with an mbuy link loads nothing into its WebView.
        b = open(GoodsBrandListActivity.class, new Intent().putExtra("url", "mbuy://501"));
        assertNull(loaded(b, R.id.pullwebview_goodsbrandlist));
    }

    @Test
    public void brandSortAndFavouriteGoodsLinksOpenTheGoodsTheyName() {
        ReplacementServer.get();
        Activity[] screens = { open(GoodsBrandListActivity.class, new Intent().putExtra("url", SHOP + "brand/page?id=1")),
                open(GoodsSortActivity.class, new Intent().putExtra("clickUrl", SHOP + "getSubject?subjectid=11")),
                open(MyCollectActivity.class, null) };
        int[] webs = { R.id.pullwebview_goodsbrandlist, R.id.pullwebview_goods_sort, R.id.pullwebview_mycollect };
        for (int i = 0; i < screens.length; i++) {
            WebView w = web(screens[i], webs[i]);
            // A full shop URL behind the mbuy scheme is read for its itemid parameter. That gives
            // goods 501 here, on all three screens.
            shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "mbuy://" + SHOP + "protocal/mbuy?itemid=501");
            // The returned intent is the one the screen started for the goods detail, so its
            // extras can be checked.
            Intent goods = YueMainActivityTest.waitStarted(screens[i], GoodsDescribeActivity.class);
            assertTrue(goods.getBooleanExtra("net", false));
            assertEquals(501, goods.getIntExtra("goodsId", 0));
        }
    }

    @Test
    public void webPagesLoadAndTheirGoodsLinkOpensDetailWithCountdownAndBack() {
        ReplacementServer.get();
        Class<?>[] screens = { HelpCenterActivity.class, IdentitySelectActivity.class,
                IntegralConversionActivity.class, MyIntegralRecordActivity.class };
        int[] webs = { R.id.webview_help, R.id.webview_identity_select, R.id.webview_integral_conversion,
                R.id.webview_integral_record };
        String[] pages = { "system/help", "system/identity", "activity/jfActivity", "user/jifen" };
        Activity a = null;
        for (int i = 0; i < screens.length; i++) {
            // After the loop, a holds the last screen, the integral record, whose WebView is used
            // below.
            a = open(screens[i].asSubclass(Activity.class), null);
            assertEquals(SHOP + pages[i], loaded(a, webs[i]));
        }
        WebView w = web(a, R.id.webview_integral_record);
        // A shop link is loaded in place in the same WebView rather than opening a new screen.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, SHOP + "user/jifen?page=2");
        assertEquals(SHOP + "user/jifen?page=2", shadowOf(w).getLastLoadedUrl());
        // A download is handed to another app as an ACTION_VIEW intent.
        shadowOf(w).getDownloadListener().onDownloadStart(SHOP + "app.apk", "", "", "", 1);
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

        // The short mbuy form, with only an id, also opens the goods detail. The detail then loads
        // the tmall item page for that id.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "mbuy://502");
        GoodsDescribeActivity d = open(GoodsDescribeActivity.class,
                YueMainActivityTest.waitStarted(a, GoodsDescribeActivity.class));
        assertEquals("http://detail.m.tmall.com/item.htm?id=502", loaded(d, R.id.webview_goods_describe));
        WebView page = web(d, R.id.webview_goods_describe);
        // Progress 100 hides the progress bar.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, d.findViewById(R.id.pbar_goods_describe).getVisibility());
        assertEquals(R.drawable.ic_favor_deal_list_nor,
                drawableRes(((ImageView) d.findViewById(R.id.iv_goods_describe_collect)).getDrawable()));
        // One second of main-looper time lets the countdown tick at least once. Its text then
        // starts with a 1 followed by further digits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) d.findViewById(R.id.tv_goods_describe_times)).getText().toString()
                .matches("1\\d+"));
        d.findViewById(R.id.iv_goods_describe_back).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void goodsDetailWithoutDataShowsOnlyTheNoNetImageAndCountdownSplitsTheTime() {
        // With net false, the detail content stays hidden, and the no-net image's only action is
        // to close the screen.
        GoodsDescribeActivity d = open(GoodsDescribeActivity.class, new Intent().putExtra("net", false));
        assertEquals(View.GONE, d.findViewById(R.id.layout_goods_describe).getVisibility());
        d.findViewById(R.id.iv_goodsdescribe_nonet).performClick();
        assertTrue(d.isFinishing());

        // onTick is called directly, so the timer never runs on its own here.
        GoodsDescribeCountdownTimer timer = new GoodsDescribeCountdownTimer(d, 0, 1000);
        // 90061000 ms is 90061 s, which is 1 day, 1 hour, 1 minute and 1 second. That prints as
        // "1111", one digit per part.
        timer.onTick(90061000L);
        assertEquals("1111", d.timeText.getText().toString());
        // 61000 ms is 1 minute and 1 second, shown as "11", so the zero day and hour parts add
        // nothing to the text.
        timer.onTick(61000L);
        assertEquals("11", d.timeText.getText().toString());

        // favorite 1 in the intent is enough for the selected icon, with no server call.
        d = open(GoodsDescribeActivity.class, new Intent().putExtra("net", true).putExtra("favorite", 1));
        assertEquals(R.drawable.ic_favor_deal_list_sel,
                drawableRes(((ImageView) d.findViewById(R.id.iv_goods_describe_collect)).getDrawable()));
    }

    @Test
    public void afterALoginUncollectRemovesTheGoodsAtTheServer() {
        ReplacementServer.get().reset();
        ListsFragmentTest.logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // as a page link that sends no user id opens goods 501, which the account has collected
        ActivityController<GoodsDescribeActivity> c = Robolectric.buildActivity(GoodsDescribeActivity.class,
                new Intent().putExtra("net", true).putExtra("goodsId", 501).putExtra("favorite", 0)).setup();
        // The variable is final so the polling callables below can read d.favorited.
        final GoodsDescribeActivity d = c.get();
        c.pause().resume(); // the second resume asks the server for the account's favourite state
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return d.favorited;
            }
        });
        assertEquals(R.drawable.ic_favor_deal_list_sel,
                drawableRes(((ImageView) d.findViewById(R.id.iv_goods_describe_collect)).getDrawable()));
        // Clicking the selected icon asks the server to remove the goods. The flag and icon only
        // turn back once the answer arrives.
        d.findViewById(R.id.iv_goods_describe_collect).performClick();
        // the server answers "" only when the account is right and the goods was among its favourites
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return !d.favorited;
            }
        });
        assertEquals(R.drawable.ic_favor_deal_list_nor,
                drawableRes(((ImageView) d.findViewById(R.id.iv_goods_describe_collect)).getDrawable()));
    }

    @Test
    public void searchShowsTheResultPageTheServerNames() {
        ReplacementServer.get();
        // The class name is used as it stands.
        Activity_search search = open(Activity_search.class, null);
        ((EditText) search.findViewById(R.id.et_search)).setText("手提包");
        search.findViewById(R.id.bt_search).performClick();
        // The intent search started is reopened as the result screen. Its WebView then waits for
        // the page the server's search answer points to.
        final GoodsSearchedActivity result = open(GoodsSearchedActivity.class,
                shadowOf(search).getNextStartedActivity());
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return "http://detail.m.tmall.com/item.htm?id=501".equals(loaded(result, R.id.layout_pullwebview_layout));
            }
        });
    }

    @Test
    public void collectionLoadsFavouritesAndReloadsOnReturn() {
        ActivityController<MyCollectActivity> c = Robolectric.buildActivity(MyCollectActivity.class).setup();
        assertEquals(SHOP + "favorite/myFavorite", loaded(c.get(), R.id.pullwebview_mycollect));
        // Exactly one reload after the full stop-and-return cycle shows that the first start,
        // during setup, does not reload. Only the return does.
        c.pause().stop().restart().start().resume();
        assertEquals(1, shadowOf(web(c.get(), R.id.pullwebview_mycollect)).getReloadInvocations());

    }

    @Test
    public void ordersAndCartLoadTheirPagesAndFollowLinksInPlace() {
        Activity[] screens = { open(MyOrderActivity.class, null), open(MyShoppingCartActivity.class, null) };
        int[] webs = { R.id.webview_order, R.id.webview_shoppingcart };
        String[] pages = { "http://h5.m.taobao.com/awp/mtb/olist.htm", "http://h5.m.taobao.com/awp/base/bag.htm" };
        for (int i = 0; i < 2; i++) {
            WebView w = web(screens[i], webs[i]);
            assertEquals(pages[i], shadowOf(w).getLastLoadedUrl());
            // Returning true means the screen loads the link itself, in the same WebView, instead
            // of leaving it to the WebView default.
            assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, pages[i] + "?p=2"));
            assertEquals(pages[i] + "?p=2", shadowOf(w).getLastLoadedUrl());
        }
    }

    @Test
    public void feedbackNeedsBothFieldsThenSubmitsAndShowsTheFailureToast() {
        OpinionActivity o = open(OpinionActivity.class, null);
        ((EditText) o.findViewById(R.id.input_opinion)).setText("希望多上新品");
        o.findViewById(R.id.bt_commit_opinion).performClick();
        // With the contact field still empty, the click only shows this toast and sends nothing.
        assertEquals("意见和联系方式不能为空哟！", ShadowToast.getTextOfLatestToast());
        ((EditText) o.findViewById(R.id.input_phone_num)).setText("13800000001");
        o.findViewById(R.id.bt_commit_opinion).performClick();
        // The submit answers on another thread, so the test polls until the latest toast has empty
        // text.
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return "".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The typed opinion is kept in pendingText after the submit.
        assertEquals("希望多上新品", o.pendingText);
    }

    @Test
    public void userInfoShowsNameAndLogsOutThroughTheLogoutPage() {
        // The login flag is set before the screen opens, so the logout page finishing has
        // something to clear.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putBoolean("login", true).commit();
        UserInfoActivity u = open(UserInfoActivity.class, new Intent().putExtra("userName", "夺宝达人"));
        assertEquals("夺宝达人", ((TextView) u.findViewById(R.id.user_info_username)).getText().toString());
        u.findViewById(R.id.bt_logout).performClick();
        WebView w = web(u, R.id.webview_logout);
        assertEquals(SHOP + "user/logout", shadowOf(w).getLastLoadedUrl());
        // The logout page is finished by hand, since the shadowed WebView never loads it.
        shadowOf(w).getWebViewClient().onPageFinished(w, SHOP + "user/logout");
        // Runs any work that onPageFinished queued on the main looper, before the flag and
        // finishing are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(u.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("login", true));
        assertTrue(u.isFinishing());
    }
}
