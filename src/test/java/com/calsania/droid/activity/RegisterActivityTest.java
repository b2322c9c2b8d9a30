/*
 * Runs the sign-up screen reached from LoginActivity against the server that AccountScreens holds.
 * The picture captcha is loaded and typed in from the server's own answer, an SMS code is
 * requested, and the form is sent with that code. sendCode is the shared first half and returns
 * once the code note panel shows, by which time the 60-second resend countdown is running. One
 * test checks that a successful sign-up signs the user in and closes both screens. The other
 * checks the countdown's end and the form's own validation messages, which must stop every bad
 * submission before it reaches the server.
 */
package com.calsania.droid.activity;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.storedata.UserDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Eleven digits, which the form accepts as a phone number, unlike the six-digit value typed
     * later.
     */
    private static final String NEW_PHONE = "13900000002";

    /**
     * JUnit makes a new test instance per method, so each test gets its own screens helper, server
     * and login event list.
     */
    private final AccountScreens screens = new AccountScreens();

    /** Register from the login page, up to the SMS code being sent (captcha typed from the server). */
    private RegisterActivity sendCode(LoginActivity login) {
        final RegisterActivity register = screens.open(login, R.id.bt_register, RegisterActivity.class);
        // The captcha panel and image load asynchronously; typing the answer before the drawable
        // is set could get ahead of the captcha request.
        AccountScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.smsImgPanel.getVisibility() == View.VISIBLE
                        && ((ImageView) register.findViewById(R.id.iv_smsimg)).getDrawable() != null;
            }
        });
        AccountScreens.type(register, R.id.et_register_username, NEW_PHONE);
        AccountScreens.type(register, R.id.et_smsimg, screens.server.captchaCode());
        register.getCodeButton.performClick();
        AccountScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.codeNotePanel.getVisibility() == View.VISIBLE;
            }
        });
        return register;
    }

    @Test
    public void registerFromLoginSignsInAndClosesBoth() {
        LoginActivity login = screens.openLogin();
        final RegisterActivity register = sendCode(login);
        // While the countdown runs the button is not clickable and its text ends with the
        // seconds-left suffix.
        assertFalse(register.getCodeButton.isClickable());
        assertTrue(register.getCodeButton.getText().toString().endsWith("秒后可重新发送"));

        AccountScreens.type(register, R.id.et_register_inputcode, screens.server.smsCode(NEW_PHONE));
        AccountScreens.type(register, R.id.et_register_password, "pass99");
        register.findViewById(R.id.bt_register_confirm).performClick();
        // Registration is asynchronous, so the test waits for the screen to finish before checking
        // the result.
        AccountScreens.until(AccountScreens.finishing(register));

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PHONE, UserDB.readUser(RuntimeEnvironment.getApplication()).getUserName());
        // Exactly one login event, with value 1, is recorded for the sign-up.
        assertEquals(Arrays.asList(1), screens.loginEvents);
        // the login page, which opened it for a result, closes too
        Shadows.shadowOf(login).receiveResult(Shadows.shadowOf(login).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void formRulesAndCountdownEnd() {
        RegisterActivity register = sendCode(screens.openLogin());
        // the resend button comes back when the 60 s are over
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(register.getCodeButton.isClickable());
        assertEquals("重新获取验证码", register.getCodeButton.getText().toString());

        AccountScreens.type(register, R.id.et_register_inputcode, screens.server.smsCode(NEW_PHONE));
        // Five characters is below the six-character minimum, so the password rule is the one
        // reported.
        AccountScreens.type(register, R.id.et_register_password, "pass9");
        register.findViewById(R.id.bt_register_confirm).performClick();
        assertEquals("请输入6-12位字母、数字密码", ShadowToast.getTextOfLatestToast());

        AccountScreens.type(register, R.id.et_register_password, "pass99");
        // The agreement box starts checked, so this click unchecks it and the next submit is
        // refused for the agreement.
        register.findViewById(R.id.cb_register).performClick();
        register.findViewById(R.id.bt_register_confirm).performClick();
        assertEquals("你尚未同意注册协议", ShadowToast.getTextOfLatestToast());

        // The agreement is still unchecked here, so getting the phone message shows the phone
        // number is checked before the agreement.
        AccountScreens.type(register, R.id.et_register_username, "139000");
        register.findViewById(R.id.bt_register_confirm).performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        // None of the refused submissions reached the server's /register path.
        assertFalse(screens.server.requests().contains("/register"));

        // The toggle switches the password field to plain text.
        register.findViewById(R.id.btn_plaintpwd).performClick();
        assertTrue(((TextView) register.findViewById(R.id.et_register_password)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        register.findViewById(R.id.tv_register_agreement).performClick();
        // The agreement link opens a web page whose url extra is URL_AGREEMENT.
        assertEquals(UrlConstants.URL_AGREEMENT, Shadows.shadowOf(register).getNextStartedActivity().getStringExtra("url"));

        // clear buttons show with text and empty their field
        View clear = register.findViewById(R.id.bt_register_clear_username);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(View.GONE, clear.getVisibility());
    }
}
