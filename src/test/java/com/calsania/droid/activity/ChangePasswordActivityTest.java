/*
 * Walks the forgotten-password flow from the login page through to a login with the new password.
 * The test waits for the image captcha to show, types the phone and the captcha code the server
 * reports, requests an SMS code, then types that code and a new password and confirms. Once the
 * reset page finishes with its success toast, the same login page, still open beneath it, signs in
 * with the new password.
 */
package com.calsania.droid.activity;

import android.view.View;
import android.widget.ImageView;

import com.calsania.droid.R;
import com.calsania.droid.storedata.UserDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private final AccountScreens screens = new AccountScreens();

    @Test
    public void resetBySmsCodeThenLoginWithNewPassword() {
        LoginActivity login = screens.openLogin();
        final ChangePasswordActivity reset = screens.open(login, R.id.forget_password, ChangePasswordActivity.class);
        // The captcha image loads asynchronously, so typing waits until both the panel and its
        // drawable are present.
        AccountScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reset.smsImgPanel.getVisibility() == View.VISIBLE
                        && ((ImageView) reset.findViewById(R.id.iv_smsimg)).getDrawable() != null;
            }
        });
        AccountScreens.type(reset, R.id.et_reset_username, AccountScreens.PHONE);
        // The server hands back the codes it issued, so the test types the right ones.
        AccountScreens.type(reset, R.id.et_smsimg, screens.server.captchaCode());
        reset.getCodeButton.performClick();
        AccountScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The code note panel appearing shows that the SMS request was accepted.
                return reset.codeNotePanel.getVisibility() == View.VISIBLE;
            }
        });
        AccountScreens.type(reset, R.id.et_reset_authcode, screens.server.smsCode(AccountScreens.PHONE));
        AccountScreens.type(reset, R.id.et_reset_password, "newpw1");
        reset.findViewById(R.id.bt_reset_confirm).performClick();
        AccountScreens.until(AccountScreens.finishing(reset));
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        // login was built before the reset and is still usable, so no new page is opened.
        AccountScreens.type(login, R.id.et_login_username, AccountScreens.PHONE);
        AccountScreens.type(login, R.id.et_login_password, "newpw1");
        login.findViewById(R.id.bt_login).performClick();
        AccountScreens.until(AccountScreens.finishing(login));
        assertTrue(UserDB.isLogined(RuntimeEnvironment.getApplication()));
    }
}
