/*
 * Covers the password login page in three cases. A good login finishes with RESULT_OK, sends
 * exactly one login event and remembers the phone. A wrong password leaves the page open with a
 * toast and no event. The phone and password rules stop a malformed number before any request is
 * sent. Each test gets a fresh AccountScreens, so the server is reset and the event list starts
 * empty.
 */
package com.calsania.droid.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.storedata.AccountUtils;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.JudgeMobileNumAndPassWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final AccountScreens screens = new AccountScreens();

    @Test
    public void loginIsAnnouncedAndUserNameRemembered() {
        LoginActivity login = screens.openLogin();
        AccountScreens.type(login, R.id.et_login_username, AccountScreens.PHONE);
        AccountScreens.type(login, R.id.et_login_password, AccountScreens.PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        AccountScreens.until(AccountScreens.finishing(login));
        assertTrue(UserDB.isLogined(RuntimeEnvironment.getApplication()));
        // Expects exactly one event with status 1; a second broadcast or a different status fails
        // here.
        assertEquals(Arrays.asList(1), screens.loginEvents);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());

        // After logout, a newly opened login page must be prefilled with the remembered phone and
        // show its clear button.
        AccountUtils.logout(RuntimeEnvironment.getApplication());
        login = screens.openLogin();
        assertEquals(AccountScreens.PHONE, ((TextView) login.findViewById(R.id.et_login_username)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.bt_login_clear_username).getVisibility());
    }

    @Test
    public void wrongPasswordIsRefusedAndPageStays() {
        final LoginActivity login = screens.openLogin();
        AccountScreens.type(login, R.id.et_login_username, AccountScreens.PHONE);
        AccountScreens.type(login, R.id.et_login_password, "wrong1");
        login.findViewById(R.id.bt_login).performClick();
        AccountScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits on the toast text, since a refused login leaves the activity open and
                // gives no finishing signal.
                return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(login.isFinishing());
        assertFalse(UserDB.isLogined(RuntimeEnvironment.getApplication()));
        assertTrue(screens.loginEvents.isEmpty());
    }

    @Test
    public void phoneAndPasswordRules() {
        assertTrue(JudgeMobileNumAndPassWord.isMobileNum("13800000001"));
        // Ten digits fail, as does a leading 2; eleven digits starting with 1 pass.
        assertFalse(JudgeMobileNumAndPassWord.isMobileNum("1380000000"));
        assertFalse(JudgeMobileNumAndPassWord.isMobileNum("23800000001"));
        assertTrue(JudgeMobileNumAndPassWord.isPassword("abc123"));
        // Five characters are too short and a space is refused; six letters and digits pass.
        assertFalse(JudgeMobileNumAndPassWord.isPassword("abc12"));
        assertFalse(JudgeMobileNumAndPassWord.isPassword("abc 123"));

        // a malformed phone number is stopped before any request
        LoginActivity login = screens.openLogin();
        AccountScreens.type(login, R.id.et_login_username, "1380000");
        AccountScreens.type(login, R.id.et_login_password, AccountScreens.PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        // Checked right after the click with no wait, so the refusal must happen synchronously.
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        // No /login request may reach the server.
        assertFalse(screens.server.requests().contains("/login"));
    }
}
