/*
 * Exercises QQ, WeChat and Weibo sign-in from the login screen, with SDK classes (Tencent,
 * WXAPIFactory, SsoHandler) scripted through answerSignInOnce. AccountScreens opens the login
 * screen, holds the server and records loginEvents. Each success test clicks a provider button,
 * waits for LoginActivity to finish, then checks UserDB and that exactly one login event of 1 was
 * recorded. WeChat answers through a started activity, so the test captures that intent and builds
 * WXEntryActivity from it to deliver the result.
 */
package com.calsania.droid.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.calsania.droid.R;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own AccountScreens and an empty
     * loginEvents list.
     */
    private final AccountScreens screens = new AccountScreens();

    @Test
    public void qqSignInRegistersTheAccountWithTheServer() {
        LoginActivity login = screens.openLogin();
        // Scripts the answer for the next QQ sign-in only. The cancel test clicks without one and
        // gets no account.
        Tencent.answerSignInOnce("qq-openid-1", "qq-token-1", "企鹅用户", "http://qq.example/head.png");
        login.findViewById(R.id.layout_login_qq).performClick();
        AccountScreens.until(AccountScreens.finishing(login));

        assertTrue(UserDB.isThirdLogined(RuntimeEnvironment.getApplication()));
        assertEquals("企鹅用户", UserDB.getNickname(RuntimeEnvironment.getApplication()));
        // The stored auto account includes the QQ openid, which shows that the server registration
        // used that identity.
        assertTrue(UserDB.getAutoAccount(RuntimeEnvironment.getApplication()).contains("qq-openid-1"));
        assertEquals(Arrays.asList(1), screens.loginEvents);
    }

    @Test
    public void weixinSignInTradesTheCodeAndRegistersTheAccount() {
        LoginActivity login = screens.openLogin();
        // WeChat sign-in needs the package present in the shadow package manager. Without it the
        // click only shows a toast, as the last test shows.
        installWeixin();
        WXAPIFactory.answerSignInOnce("wx-code-1");
        login.findViewById(R.id.layout_login_weixin).performClick();
        // Idling runs the click's queued work so the request intent to WeChat is started. Building
        // WXEntryActivity from it returns the scripted code, which the app trades at
        // /sns/oauth2/access_token.
        ShadowLooper.idleMainLooper();
        Intent answer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        AccountScreens.until(AccountScreens.finishing(login));

        assertTrue(UserDB.isThirdLogined(RuntimeEnvironment.getApplication()));
        assertTrue(UserDB.getNickname(RuntimeEnvironment.getApplication()).startsWith("微信用户"));
        // containsAll checks that all three requests were made, not their order.
        assertTrue(screens.server.requests().containsAll(
                Arrays.asList("/sns/oauth2/access_token", "/sns/userinfo", "/otherlogin")));
        assertEquals(Arrays.asList(1), screens.loginEvents);
    }

    @Test
    public void weiboSignInRegistersTheAccountWithTheServer() {
        LoginActivity login = screens.openLogin();
        SsoHandler.answerSignInOnce("5500001", "wb-token-1", "wb-refresh-1", "微博用户", "http://weibo.example/head.png");
        login.findViewById(R.id.layout_login_sina).performClick();
        AccountScreens.until(AccountScreens.finishing(login));

        assertTrue(UserDB.isThirdLogined(RuntimeEnvironment.getApplication()));
        assertEquals("微博用户", UserDB.getNickname(RuntimeEnvironment.getApplication()));
        // For Weibo, the refresh token is what ends up in the stored auto account.
        assertTrue(UserDB.getAutoAccount(RuntimeEnvironment.getApplication()).contains("wb-refresh-1"));
        assertEquals(Arrays.asList(1), screens.loginEvents);
    }

    @Test
    public void cancelledOrFailedSignInLeavesUserLoggedOut() {
        LoginActivity login = screens.openLogin();
        // No answer is scripted, so the QQ attempt ends without an account and its dialog is
        // closed once the looper idles.
        login.findViewById(R.id.layout_login_qq).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // WeChat missing: the sign-in fails with the code's message
        login.findViewById(R.id.layout_login_weixin).performClick();
        // The missing-WeChat case fails at once with a toast and starts nothing.
        assertEquals("授权失败!", ShadowToast.getTextOfLatestToast());

        // WeChat present: its cancelled answer comes back through WXEntryActivity
        installWeixin();
        login.findViewById(R.id.layout_login_weixin).performClick();
        ShadowLooper.idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        // With WeChat present, a progress dialog stays open until an answer arrives.
        assertTrue(progress.isShowing());
        Intent answer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // Delivering the cancelled answer through WXEntryActivity closes the progress dialog.
        assertFalse(progress.isShowing());

        // These checks cover all three failed attempts: login stays open, nobody is logged in, no
        // event was sent and /otherlogin was never called.
        assertFalse(login.isFinishing());
        assertFalse(UserDB.isLogined(RuntimeEnvironment.getApplication()));
        assertTrue(screens.loginEvents.isEmpty());
        assertFalse(screens.server.requests().contains("/otherlogin"));
    }

    private static void installWeixin() {
        // A PackageInfo carrying only the package name is enough for the installed check.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
    }
}
