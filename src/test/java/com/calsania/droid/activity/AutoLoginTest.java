/*
 * Checks that a stored account signs in again once the server no longer knows its session. One
 * test signs in, resets the server and restarts at StartupActivity. The other stores a third-party
 * account by hand and opens the mine tab. Both wait until a login exists whose id code differs
 * from the stale one, then check which requests were sent and what the screen and store show.
 */
package com.calsania.droid.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.R;
import com.calsania.droid.entity.AutoAccountEntity;
import com.calsania.droid.entity.ThirdAutoAccount;
import com.calsania.droid.entity.UserInfo;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.storedata.UserDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A stored account signs in again when the server says its session has ended. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    private final AccountScreens screens = new AccountScreens();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startupSignsStoredAccountInAgain() {
        screens.signIn();
        // The id code of the first session; the new login must replace it, which is how the wait
        // tells the old session from the new one.
        final String ended = UserDB.getIdCode(context);
        screens.server.reset(); // the server forgets every session

        SettingData.setVerifyResult(context, 1);
        Robolectric.buildActivity(StartupActivity.class).setup();
        AccountScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserDB.isLogined(context) && !ended.equals(UserDB.getIdCode(context));
            }
        });
        // The stored session must be checked with /getuserinfo before it is renewed through
        // /login.
        assertTrue(screens.server.requests().indexOf("/getuserinfo") < screens.server.requests().indexOf("/login"));
        assertFalse(screens.loginEvents.isEmpty());
    }

    @Test
    public void mineTabSignsStoredQqAccountInAgain() {
        // Stores a user whose id code the reset server does not know, flagged as a third-party
        // login.
        UserInfo user = new UserInfo();
        user.setIdCode("ended-session");
        user.setUserName("qq-openid-2");
        UserDB.saveUser(context, user);
        UserDB.setThirdLoginValue(context, true);
        // The access and refresh tokens carry the same value; type 1 is set on both the account
        // and its wrapper, and the whole object is stored as fastjson text.
        ThirdAutoAccount qq = new ThirdAutoAccount();
        qq.setUserName("qq-openid-2");
        qq.setAccessToken("qq-token-2");
        qq.setRefreshToken("qq-token-2");
        qq.setNickname("企鹅二号");
        qq.setThirdPartyType(1);
        AutoAccountEntity auto = new AutoAccountEntity();
        auto.setLoginType(1);
        auto.setThirdAutoAccount(qq);
        UserDB.setAutoLoginAccount(context, JSON.toJSONString(auto));

        // Opening the mine tab alone must trigger the re-login; nothing is clicked.
        final MainPageActivity main = screens.mainOnMineTab();
        AccountScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserDB.isLogined(context) && !"ended-session".equals(UserDB.getIdCode(context));
            }
        });
        // The logged-in panel must be visible, and the nickname must come from the stored
        // third-party account, renewed through /otherlogin.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_logined_panel).getVisibility());
        assertEquals("企鹅二号", UserDB.getNickname(context));
        assertTrue(screens.server.requests().contains("/otherlogin"));
    }
}
