package com.calsania.droid.mode.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.activity.DLwebViewActivity;
import com.aldalin.dlpaysdk.activity.NoViewActivity;
import com.aldalin.dlpaysdk.encryutil.RSAUtil;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.alipay.sdk.app.PayTask;
import com.baidu.wallet.api.BaiduWallet;
import com.calsania.droid.TestWait;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.entity.AliAccountsEntity;
import com.calsania.droid.mode.BizAlipayAccount;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.mode.SettleTest;
import com.calsania.server.ReplacementServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;

/** The pay SDK's screens and the rules the pay channels rest on. */
@RunWith(RobolectricTestRunner.class)
public class DLPayTest {

    final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        ReplacementServer.get().reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DLPayManager.getInstance(host, "YOUR_DLPAY_APP_ID");
        TpPayWork work = new TpPayWork(host);
        work.setListener(new PayWork.PayWorkListener() {
            public void startWork() {
            }

            public void endWork() {
            }

            public void onPayFinish() {
                calls.add("finish");
            }

            public void onPayError(int errno, String message) {
                calls.add(errno + " " + message);
            }

            public void onPayCancel() {
                calls.add("cancel");
            }
        });
        UrlConstant.callback = new TpPayResultCallback(work);
    }

    void waitCalls(final int n) {
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return calls.size() == n;
            }
        });
    }

    @Test
    public void tpPayResultCodes() {
        for (String code : new String[] {"0", "-1", "1", "2", "5"}) {
            UrlConstant.callback.dlPayResult(code, "m");
        }
        assertEquals("[finish, -1 支付失败:m, cancel, 2 支付结果确认中]", calls.toString());
    }

    Activity noView(String channel, String resultType, String extra) {
        Bundle b = new Bundle();
        b.putString("payChannelId", channel);
        b.putString("resultType", resultType);
        b.putString("extra", extra);
        b.putString("appId", "wxapp");
        return Robolectric.buildActivity(NoViewActivity.class, new Intent().putExtra("bundle", b)).setup().get();
    }

    /** The direct path: Alipay unpaid, Baidu wallet paid, WeChat app pay paid (its answer page reports it). */
    @Test
    public void directPayChannels() {
        Activity ali = noView("alipay", null, "partner=\"1\"");
        waitCalls(1);
        BaiduWallet.answerPaidOnce();
        noView("bfb", null, "order");
        waitCalls(2);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        MainApplication.sSelfWeixinPay = false;
        WXAPIFactory.answerPaidOnce();
        Activity wechat = noView("wechat", "1", "{appid:'wxapp',partnerid:'1',prepayid:'wx1',package:'Sign=WXPay',"
                + "noncestr:'n',timestamp:'1',sign:'s'}");
        SettleTest.answerWeixin();
        assertEquals("[cancel, finish, finish]", calls.toString());
        assertTrue(ali.isFinishing() && wechat.isFinishing());
    }

    /** The web cashier loads cashUrl/0 and pays through its dopay bridge. */
    @Test
    public void webCashier() throws Exception {
        Bundle b = new Bundle();
        b.putString("cashUrl", "http://cashier.example/itppay/c1");
        DLwebViewActivity cashier = Robolectric.buildActivity(DLwebViewActivity.class,
                new Intent().putExtra("bundle", b)).setup().get();
        final WebView web = SettleTest.find(cashier.getWindow().getDecorView());
        assertEquals("http://cashier.example/itppay/c1/0", shadowOf(web).getLastLoadedUrl());
        Object dopay = shadowOf(web).getJavascriptInterface("dopay");
        Method payWay = dopay.getClass().getMethod("startPayWay", String.class, String.class);
        payWay.setAccessible(true);
        payWay.invoke(dopay, "alipay", "partner=\"1\"");
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return "javascript:cancelPay()".equals(shadowOf(web).getLastLoadedUrl());
            }
        });
        PayTask.answerPaidOnce();
        payWay.invoke(dopay, "alipay", "partner=\"1\"");
        waitCalls(1);
        assertEquals("[finish]", calls.toString());
        assertTrue(cashier.isFinishing());
    }

    /** The SDK order travels in 117-byte RSA blocks; answers come back in 128-byte blocks under the private key. */
    @Test
    public void rsaBlocks() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        String pub = android.util.Base64.encodeToString(pair.getPublic().getEncoded(), 0);
        byte[] order = new byte[300];
        new java.util.Random(1).nextBytes(order);
        byte[] sealed = RSAUtil.encryptByPublicKey(order, pub);
        assertEquals(3 * 128, sealed.length);
        assertArrayEquals(order, blocks(Cipher.DECRYPT_MODE, pair, sealed, 128));
        assertArrayEquals(order, RSAUtil.decryptByPublicKey(blocks(Cipher.ENCRYPT_MODE, pair, order, 117), pub));
    }

    static byte[] blocks(int mode, KeyPair pair, byte[] data, int size) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(mode, pair.getPrivate());
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += size) {
            out.write(c.doFinal(data, i, Math.min(size, data.length - i)));
        }
        return out.toByteArray();
    }

    /** The Alipay order is signed on the device with the server's key: the signature verifies under its public half. */
    @Test
    public void alipayOrderSignedWithServerKey() throws Exception {
        final AliAccountsEntity[] got = new AliAccountsEntity[1];
        new BizAlipayAccount(RuntimeEnvironment.getApplication()).executeJob(new OnBizListener() {
            public void onBizSuccess(int type, Object entity) {
                got[0] = (AliAccountsEntity) entity;
            }

            public void onBizFailure(int type, String errmsg) {
            }

            public void onBizStatus(int type) {
            }
        });
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return got[0] != null;
            }
        });
        String order = AliPayManager.getOrderInfo(got[0], "s", "b", "6", "T88");
        assertTrue(order.startsWith("partner=\"" + got[0].getPartner() + "\"&seller_id=\"" + got[0].getSeller()
                + "\"&out_trade_no=\"T88\"&subject=\"s\"&body=\"b\"&total_fee=\"6\"&notify_url=\""));
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(android.util.Base64.decode(got[0].getRsaPrivate(), 0)));
        Signature verify = Signature.getInstance("SHA1withRSA");
        verify.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        verify.update(order.getBytes("UTF-8"));
        assertTrue(verify.verify(android.util.Base64.decode(AliPayManager.sign(order, got[0].getRsaPrivate()), 0)));
    }
}
