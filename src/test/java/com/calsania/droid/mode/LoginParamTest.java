/*
 * Decrypts the param that BizAuthorization sends and the self auto-login param that BizRegister
 * stores after a successful register answer, and expects both to hold the same plain userName and
 * password text. decrypt reverses DES in CBC mode with PKCS5 padding over Base64 text, under the
 * key and IV the test fixes.
 */
package com.calsania.droid.mode;

import static org.junit.Assert.assertEquals;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.entity.AutoAccountEntity;
import com.calsania.droid.storedata.UserDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DES param that login sends, and the one registration keeps for auto-login, open under the login key. */
@RunWith(RobolectricTestRunner.class)
public class LoginParamTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginParamDecryptsUnderTheLoginKey() throws Exception {
        BizAuthorization login = new BizAuthorization(context);
        login.addParams("13800000000", "pa&ss");
        // The ampersand in the password stays raw inside the plain text; it is not URL-encoded.
        assertEquals("userName=13800000000&password=pa&ss", decrypt(login.getRequestParams().get("param")));
    }

    @Test
    public void registrationKeepsAnAutoLoginParamUnderTheSameKey() throws Exception {
        BizRegister register = new BizRegister(context);
        register.addParams("13900000000", "secret", "1234");
        // The success answer is fed straight to handleResult with no network call, and that alone
        // stores the auto account.
        register.handleResult("{\"result\":1,\"user\":{\"idCode\":\"c1\",\"userName\":\"13900000000\"}}");
        AutoAccountEntity auto = JSON.parseObject(UserDB.getAutoAccount(context), AutoAccountEntity.class);
        assertEquals(0, auto.getLoginType());
        assertEquals("userName=13900000000&password=secret", decrypt(auto.getSelfAutoAccount()));
    }

    /**
     * Base64 decoding comes first, then one doFinal that also removes the padding; a mismatched
     * key usually fails the padding check instead of returning text.
     */
    private static String decrypt(String param) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("KEY_HERE".getBytes("UTF-8"), "DES"),
                new IvParameterSpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
        return new String(cipher.doFinal(Base64.decode(param, Base64.DEFAULT)), "UTF-8");
    }
}
