/*
 * Exercises the pay SDK and the app's link to it: TpPayResultCallback mapping result codes onto a
 * TpPayWork listener, NoViewActivity's direct channels, the DLwebViewActivity web cashier, order
 * upload over https, TLS host checks, upload errors, crash reports, RSA block handling and Alipay
 * order signing. setUp resets the server, builds a host activity, initialises DLPayManager and
 * installs a callback whose listener appends each outcome to calls as text, so tests compare that
 * list's string form. waitCalls polls for an exact count because outcomes can arrive after the
 * triggering call returns.
 */
package com.calsania.droid.mode.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.activity.DLwebViewActivity;
import com.aldalin.dlpaysdk.activity.NoViewActivity;
import com.aldalin.dlpaysdk.encryutil.RSAUtil;
import com.aldalin.dlpaysdk.net.HttpsHandler;
import com.aldalin.dlpaysdk.net.MyUncaughtExceptionHandler;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/** The pay SDK's screens and the rules the pay channels rest on. */
@RunWith(RobolectricTestRunner.class)
public class DLPayTest {

    /**
     * Outcome log for each test: finish, cancel, or the error number and message.
     */
    final List<String> calls = new ArrayList<String>();
    Activity host;

    @Before
    public void setUp() {
        ReplacementServer.get().reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialises the SDK with the host before any SDK screen or call is used.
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
        // Static slot for the SDK's result callback; each setUp replaces it so outcomes land in
        // this test's list.
        UrlConstant.callback = new TpPayResultCallback(work);
    }

    /**
     * Equality, not at-least: an extra unexpected outcome keeps the wait from ending.
     */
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
            // Codes map as 0 to finish, -1 to error -1 with the failure prefix and message, 1 to
            // cancel, 2 to error 2 with the pending message; 5 adds nothing, so five codes give
            // four entries.
            UrlConstant.callback.dlPayResult(code, "m");
        }
        assertEquals("[finish, -1 支付失败:m, cancel, 2 支付结果确认中]", calls.toString());
    }

    /**
     * resultType may be null; appId is always wxapp, matching the appid in the WeChat order below.
     */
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
        // Alipay with no preset answer reports cancel; the activity is kept to check it finishes.
        Activity ali = noView("alipay", null, "partner=\"1\"");
        waitCalls(1);
        // Baidu wallet's next answer is preset to paid, reported as finish.
        BaiduWallet.answerPaidOnce();
        noView("bfb", null, "order");
        waitCalls(2);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        // WeChat is installed and sSelfWeixinPay cleared before the WeChat app pay, whose answer
        // page reports the finish.
        MainApplication.sSelfWeixinPay = false;
        WXAPIFactory.answerPaidOnce();
        Activity wechat = noView("wechat", "1", "{appid:'wxapp',partnerid:'1',prepayid:'wx1',package:'Sign=WXPay',"
                + "noncestr:'n',timestamp:'1',sign:'s'}");
        SettleTest.answerWeixin();
        assertEquals("[cancel, finish, finish]", calls.toString());
        assertTrue(ali.isFinishing() && wechat.isFinishing());
    }

    static DLwebViewActivity cashier(String cashUrl) {
        Bundle b = new Bundle();
        b.putString("cashUrl", cashUrl);
        return Robolectric.buildActivity(DLwebViewActivity.class, new Intent().putExtra("bundle", b)).setup().get();
    }

    /** The web cashier loads cashUrl/0 and pays through its dopay bridge. */
    @Test
    public void webCashier() throws Exception {
        DLwebViewActivity cashier = cashier("http://cashier.example/itppay/c1");
        final WebView web = SettleTest.find(cashier.getWindow().getDecorView());
        // The cashier appends /0 to cashUrl before loading it.
        assertEquals("http://cashier.example/itppay/c1/0", shadowOf(web).getLastLoadedUrl());
        Object dopay = shadowOf(web).getJavascriptInterface("dopay");
        // The bridge method is found by reflection on the interface object taken from the web
        // view.
        Method payWay = dopay.getClass().getMethod("startPayWay", String.class, String.class);
        payWay.setAccessible(true);
        // Unpaid Alipay makes the cashier run the page's cancelPay script and report no outcome.
        payWay.invoke(dopay, "alipay", "partner=\"1\"");
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return "javascript:cancelPay()".equals(shadowOf(web).getLastLoadedUrl());
            }
        });
        // The second try is preset paid: finish is reported and the cashier closes.
        PayTask.answerPaidOnce();
        payWay.invoke(dopay, "alipay", "partner=\"1\"");
        waitCalls(1);
        assertEquals("[finish]", calls.toString());
        assertTrue(cashier.isFinishing());
    }

    /** Links on the itppay or linkyun domains stay in the cashier; any other host goes to an outside app, keyword or not. */
    @Test
    public void cashierLinks() {
        DLwebViewActivity cashier = cashier("https://pay.itppay.example/c1");
        WebView web = SettleTest.find(cashier.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://pay.itppay.example/c1/bank");
        // A link on the cashier's own domain loads in place.
        assertEquals("https://pay.itppay.example/c1/bank", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "http://shop.example/itppay/linkyun");
        // The web view keeps its last URL; the outside link went to an ACTION_VIEW intent, though
        // its path holds both keywords.
        assertEquals("https://pay.itppay.example/c1/bank", shadowOf(web).getLastLoadedUrl());
        Intent out = shadowOf(cashier).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://shop.example/itppay/linkyun", out.getDataString());
    }

    /** An alert() on the cashier page is answered, so the page's script goes on. */
    @Test
    public void cashierAlertAnswered() {
        WebView web = SettleTest.find(cashier("https://pay.itppay.example/c1").getWindow().getDecorView());
        final List<JsResult> answered = new ArrayList<JsResult>();
        // The receiver records the moment the client confirms the alert.
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult r) {
                answered.add(r);
            }
        });
        // onJsAlert returns true, meaning handled, and confirms the result at once so the script
        // does not wait.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "https://pay.itppay.example/c1/0", "请稍候", result));
        assertEquals(1, answered.size());
        assertTrue(result.getResult());
    }

    /** The order goes to the SDK server over https: with plain http reaching nothing, the server still gets it. */
    @Test
    public void orderTravelsOverHttps() {
        // Port 1 leaves plain http with no reachable proxy, so an order the server holds can only
        // have come over https.
        System.setProperty("http.proxyPort", "1");
        try {
            DLPayManager.getInstance(host, "YOUR_DLPAY_APP_ID").startDLPaysdk("k", "s", 6, "b", "T88",
                    "http://notify.example/n", "", "", "", UrlConstant.callback);
            waitCalls(1);
        } finally {
            ReplacementServer.get();
        }
        // The SDK still reports the network error, yet the server holds exactly one order.
        assertEquals("[-1 支付失败:网络访问错误]", calls.toString());
        assertEquals(1, ReplacementServer.get().records("sdkorders").size());
    }

    /** The SDK's https client refuses a server whose certificate is for another host. */
    @Test
    public void tlsChecksTheHost() throws Exception {
        // TlsSocketFactory is not public, so it is loaded and built by reflection with an empty
        // key store.
        Class<?> type = Class.forName("com.aldalin.dlpaysdk.net.TlsSocketFactory");
        Constructor<?> make = type.getDeclaredConstructor(KeyStore.class);
        make.setAccessible(true);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // load with nulls creates an empty store that entries can be added to.
        trusted.load(null, null);
        org.apache.http.conn.ssl.SSLSocketFactory factory = (org.apache.http.conn.ssl.SSLSocketFactory) make.newInstance(trusted);
        // trust the certificate the server's tunnel makes for pay.example, as a device trusts a real one
        SSLSocket first = (SSLSocket) HttpsURLConnection.getDefaultSSLSocketFactory().createSocket(
                tunnelTo("pay.example"), "pay.example", 443, true);
        // The certificate seen in the first handshake, for pay.example, becomes trusted.
        trusted.setCertificateEntry("pay", first.getSession().getPeerCertificates()[0]);
        first.close();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        // Replaces the factory's SSL context with one trusting only that certificate, so below
        // only the host name check can fail.
        Field field = type.getDeclaredField("sslContext");
        field.setAccessible(true);
        field.set(factory, context);
        // Matching host name: the handshake succeeds.
        factory.createSocket(tunnelTo("pay.example"), "pay.example", 443, true).close();
        try {
            // The same certificate offered for cashier.example must raise SSLException; reaching
            // the next line fails the test.
            factory.createSocket(tunnelTo("pay.example"), "cashier.example", 443, true).close();
            throw new AssertionError("a certificate for pay.example was taken for cashier.example");
        } catch (SSLException expected) {
            // refused
        }
    }

    /** A plain socket through the server's https tunnel to the host (CONNECT answered). */
    static Socket tunnelTo(String hostName) throws Exception {
        // Connects to the https proxy port from the system property; the 15 second read timeout
        // keeps a silent proxy from hanging the test.
        Socket s = new Socket("127.0.0.1", Integer.parseInt(System.getProperty("https.proxyPort")));
        s.setSoTimeout(15000);
        s.getOutputStream().write(("CONNECT " + hostName + ":443 HTTP/1.1\r\n\r\n").getBytes("US-ASCII"));
        InputStream in = s.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        // Reads one byte at a time so nothing after the header's blank line is consumed; those
        // bytes belong to the TLS handshake that follows.
        while (!head.toString("US-ASCII").endsWith("\r\n\r\n") && (c = in.read()) >= 0) {
            head.write(c);
        }
        // Only a 200 answer means the tunnel is open.
        assertTrue(head.toString("US-ASCII").startsWith("HTTP/1.1 200"));
        return s;
    }

    /** An upload the server answers with an error status reports the error. */
    @Test
    public void uploadErrorReported() {
        final List<String> got = new ArrayList<String>();
        // onHttpError is overridden to capture the message object the handler reports.
        new HttpsHandler() {
            @Override
            public void onHttpError(android.os.Message msg) {
                got.add(String.valueOf(msg.obj));
            }
        }.postHttp(host, "http://127.0.0.1:" + ReplacementServer.get().getPort() + "/sdk/upload", "{}", null, null, null);
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return !got.isEmpty();
            }
        });
        // The upload path answers with an error status, and the reported text is the maintenance
        // message.
        assertEquals("[系统维护中, 请稍后重试]", got.toString());
    }

    /** A crash report reaches the server before the default handler ends the process. */
    @Test
    public void crashReportedBeforeTheEnd() {
        final List<Object> reported = new ArrayList<Object>();
        // The earlier default handler is kept so the finally block can put it back.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This default handler plays the end of the process: MyUncaughtExceptionHandler passes on
        // to it, and by then the server must already hold the exception log.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                for (Map<String, Object> log : ReplacementServer.get().records("sdklog")) {
                    if ("/notify/log/exception".equals(log.get("path"))) {
                        reported.add(((Map<?, ?>) log.get("params")).get("ExceptionInfo"));
                    }
                }
            }
        });
        try {
            // Called directly on the current thread, so nothing is actually thrown.
            new MyUncaughtExceptionHandler(host).uncaughtException(Thread.currentThread(), new IllegalStateException("x"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Only the exception's class name is reported as ExceptionInfo.
        assertEquals("[java.lang.IllegalStateException]", reported.toString());
    }

    /** The SDK order travels in 117-byte RSA blocks; answers come back in 128-byte blocks under the private key. */
    @Test
    public void rsaBlocks() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte blocks; PKCS#1 padding takes 11 bytes, leaving 117 bytes
        // of data per block.
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        String pub = android.util.Base64.encodeToString(pair.getPublic().getEncoded(), 0);
        // 300 bytes split as 117, 117 and 66 give three blocks, 3 × 128 = 384 bytes.
        byte[] order = new byte[300];
        // A fixed seed makes the data the same on every run.
        new java.util.Random(1).nextBytes(order);
        byte[] sealed = RSAUtil.encryptByPublicKey(order, pub);
        assertEquals(3 * 128, sealed.length);
        assertArrayEquals(order, blocks(Cipher.DECRYPT_MODE, pair, sealed, 128));
        // The other direction: the private key encrypts 117-byte pieces and RSAUtil's public-key
        // decrypt rebuilds the 300 bytes.
        assertArrayEquals(order, RSAUtil.decryptByPublicKey(blocks(Cipher.ENCRYPT_MODE, pair, order, 117), pub));
    }

    /**
     * Applies the private key to data in pieces of size bytes, the last one shorter, and joins the
     * outputs; each doFinal is a separate RSA operation.
     */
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
        // Fetches the Alipay account data from the server; only the success entity matters here.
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
        // Builds the order text; the check below fixes its field order and quoting.
        String order = AliPayManager.getOrderInfo(got[0], "s", "b", "6", "T88");
        assertTrue(order.startsWith("partner=\"" + got[0].getPartner() + "\"&seller_id=\"" + got[0].getSeller()
                + "\"&out_trade_no=\"T88\"&subject=\"s\"&body=\"b\"&total_fee=\"6\"&notify_url=\""));
        // The public key is rebuilt from the modulus and public exponent that a CRT private key
        // carries.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(android.util.Base64.decode(got[0].getRsaPrivate(), 0)));
        Signature verify = Signature.getInstance("SHA1withRSA");
        verify.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        verify.update(order.getBytes("UTF-8"));
        // sign returns Base64 text that must verify with SHA1withRSA over the UTF-8 order text.
        assertTrue(verify.verify(android.util.Base64.decode(AliPayManager.sign(order, got[0].getRsaPrivate()), 0)));
    }
}
