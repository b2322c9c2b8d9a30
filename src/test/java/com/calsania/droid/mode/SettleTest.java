package com.calsania.droid.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.aldalin.dlpaysdk.activity.NoViewActivity;
import com.alipay.sdk.app.PayTask;
import com.calsania.droid.TestWait;
import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.PageCommonData;
import com.calsania.droid.entity.Prize;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.MyDbUtils;
import com.calsania.droid.wxapi.WXPayEntryActivity;
import com.calsania.server.ReplacementServer;
import com.heepay.plugin.api.HeepayPlugin;
import com.iapppay.sdk.main.IAppPay;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

/** duobao://recharge and duobao://settle links, from a web page, against the server and the pay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SettleTest {

    /**
     * The page under test; its web view receives each link, and the activities it starts are read
     * from its shadow.
     */
    WebActivity page;

    @Before
    public void setUp() {
        ReplacementServer.get().reset();
        BizAuthorization login = new BizAuthorization(RuntimeEnvironment.getApplication());
        login.addParams("13800000001", "abc123");
        // No listener is given, so setUp waits on the stored login flag instead.
        login.executeJob(null);
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return UserDB.isLogined(RuntimeEnvironment.getApplication());
            }
        });
        page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", UrlConstants.URL_PAGE_RECHARGE)).setup().get();
    }

    /**
     * Calls shouldOverrideUrlLoading directly, as the page navigating to the link would.
     */
    void click(String link) {
        WebView web = find(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    /**
     * Depth-first search returning the first WebView in the tree, or null; for views that are not
     * groups the loop stops at once.
     */
    public static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /**
     * Waits until the latest toast equals text exactly; an earlier toast with the same text would
     * also end the wait.
     */
    void waitToast(final String text) {
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the page this one opens; returns its url and POST data. */
    Intent waitPage() {
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        // getNextStartedActivity removes the intent, so the next waitPage waits for a new start.
        return shadowOf(page).getNextStartedActivity();
    }

    static Map<String, String> pageData(Intent i) {
        return ((PageCommonData) i.getSerializableExtra("extra_pagedata")).getMap();
    }

    /** Unpaid answers the error toast; paid opens the after-recharge page with the order number. */
    void payTwice(String platform, String unpaidToast, Runnable paid) {
        // parameter T88_x with type t: the after-recharge page gets T88, the part before the
        // underscore, as out_trade_no.
        String link = "duobao://settle?callback=0&total=6&platform=" + platform + "&type=t&parameter=T88_x";
        click(link);
        waitToast(unpaidToast);
        // Presets the platform's next answer to paid, so the same link now takes the paid path.
        paid.run();
        click(link);
        Intent after = waitPage();
        assertEquals(UrlConstants.URL_PAGE_AFTERRECHARGE, after.getStringExtra("url"));
        assertEquals("T88", pageData(after).get("out_trade_no"));
        // A paid settle also finishes the web page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void rechargeOpensRechargePageOrLogin() {
        click("duobao://recharge");
        assertEquals(UrlConstants.URL_PAGE_RECHARGE, waitPage().getStringExtra("url"));
        // With the session cleared, the same link opens LoginActivity.
        UserDB.resetUser(page);
        click("duobao://recharge");
        assertEquals(LoginActivity.class.getName(), waitPage().getComponent().getClassName());
    }

    @Test
    public void zeroTotalOpensOrderExchangeAndClearsListCart() {
        Prize prize = new Prize();
        prize.setPiId("p1001");
        // Puts one prize in the local cart so its clearing can be seen.
        MyDbUtils.addGoodsToDB(prize);
        // Total 0 with type list takes no payment: the order exchange page opens with the whole
        // parameter, the cart is emptied and the page finishes.
        click("duobao://settle?callback=0&total=0&platform=alipay&type=list&parameter=T1_a");
        Intent exchange = waitPage();
        assertEquals(UrlConstants.URL_PAGE_ORDEREXCHANGE, exchange.getStringExtra("url"));
        assertEquals("T1_a", pageData(exchange).get("parameter"));
        assertTrue(MyDbUtils.getAll().isEmpty());
        assertTrue(page.isFinishing());
    }

    @Test
    public void unknownPlatform() {
        // Platform cash has no handler, so the unsupported-payment toast shows.
        click("duobao://settle?callback=0&total=6&platform=cash&type=t&parameter=T88");
        waitToast("暂不支持,请选择其他方式支付!");
    }

    @Test
    public void alipay() {
        payTwice("alipay", "支付未成功", new Runnable() {
            public void run() {
                PayTask.answerPaidOnce();
            }
        });
    }

    @Test
    public void alipayPaidWithCallbackOpensOrderExchange() {
        PayTask.answerPaidOnce();
        // With callback 1 and type list, a paid Alipay settle opens the order exchange page with
        // the whole parameter T88_x.
        click("duobao://settle?callback=1&total=6&platform=alipay&type=list&parameter=T88_x");
        Intent exchange = waitPage();
        assertEquals(UrlConstants.URL_PAGE_ORDEREXCHANGE, exchange.getStringExtra("url"));
        assertEquals("T88_x", pageData(exchange).get("parameter"));
    }

    @Test
    public void iapppay() {
        payTwice("iapppay", "支付未成功", new Runnable() {
            public void run() {
                IAppPay.answerPaidOnce();
            }
        });
    }

    @Test
    public void heepay() {
        payTwice("heepay_wx", "支付未成功", new Runnable() {
            public void run() {
                HeepayPlugin.answerPaidOnce();
            }
        });
    }

    /** The pay SDK sends its encrypted order to the SDK server; an answer it cannot read fails the payment. */
    @Test
    public void itppay() {
        // itppay hands the order to the pay SDK; its server's answer cannot be read, so the
        // network error toast shows, while the request path shows the order was sent.
        click("duobao://settle?callback=0&total=6&platform=itppay&type=t&parameter=T88_x");
        waitToast("支付失败:网络访问错误");
        assertTrue(ReplacementServer.get().requests().contains("/sdk/api/v1.0/cli/order/0"));
        // a WeChat link payment for that order (as the SDK's direct path starts it): back from
        // WeChat, the status query reads the server's answer for the order (known, not yet paid)
        installWeixin();
        // The bundle matches what the SDK's direct path gives NoViewActivity: channel wechat,
        // resultType 0, a WeChat link as extra, and order T88.
        Bundle b = new Bundle();
        b.putString("payChannelId", "wechat");
        b.putString("resultType", "0");
        b.putString("extra", "weixin://wap/pay?prepayid=wx1");
        b.putString("orderNo", "T88");
        NoViewActivity noView = Robolectric.buildActivity(NoViewActivity.class,
                new Intent().putExtra("bundle", b)).setup().get();
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        // The started intent carries the WeChat link as its data.
        Intent weixin = shadowOf(page).getNextStartedActivity();
        assertEquals("weixin://wap/pay?prepayid=wx1", weixin.getDataString());
        // Returning RESULT_OK to NoViewActivity starts the status query; the server knows T88
        // unpaid, so the pending toast shows.
        shadowOf(noView).receiveResult(weixin, Activity.RESULT_OK, null);
        waitToast("支付结果确认中");
    }

    void installWeixin() {
        PackageInfo wx = new PackageInfo();
        // Registering this package makes WeChat count as installed, which the WeChat paths check.
        wx.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(wx);
    }

    /** WeChat answers through WXPayEntryActivity: cancelled leaves the page, paid opens the after-recharge page. */
    @Test
    public void wxpay() {
        installWeixin();
        String link = "duobao://settle?callback=0&total=6&platform=wxpay&type=t&parameter=T88_x";
        click(link);
        // The first answer is not paid: nothing starts and the page stays open.
        answerWeixin();
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
        assertTrue(!page.isFinishing());
        // The next WeChat answer is preset to paid before the link is repeated.
        WXAPIFactory.answerPaidOnce();
        click(link);
        answerWeixin();
        Intent after = waitPage();
        assertEquals(UrlConstants.URL_PAGE_AFTERRECHARGE, after.getStringExtra("url"));
        assertEquals("T88", pageData(after).get("out_trade_no"));
    }

    /** WeChat starts its answer page; the test plays that start and waits until the page closes. */
    public static void answerWeixin() {
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                // The answer page is started from the application, so the application's shadow is
                // watched, not the web page's.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && WXPayEntryActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        // Builds the answer page from the intent that was started, which also takes it off the
        // queue.
        final WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waiting for finish makes sure the answer has been handled before the caller checks pages
        // or outcomes.
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return answer.isFinishing();
            }
        });
    }
}
