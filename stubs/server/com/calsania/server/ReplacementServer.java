/*
 * STAND-IN: the replacement server. The app's own backend is not available; this small server
 * (JDK com.sun.net.httpserver, in-process, loopback) answers every request the app makes, worked
 * out from the app's callers, for the start (AppLauncher) and the tests. It is not the real service.
 * Its store is seeded from stubs/server/seed.json and changed by the requests; SMS and captcha
 * codes go to an outbox read through smsCode/captchaCode. The app reaches it through the JVM's
 * HTTP proxy setting, so it answers by path whatever the host.
 */
package com.calsania.server;

import com.calsania.droid.constants.UrlConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ReplacementServer {

    private static ReplacementServer instance;

    private final HttpServer http;
    private final ServerTunnel tunnel;
    private final ServerStore store;
    private final ServerWeixin weixin = new ServerWeixin();
    private final Map<String, String> routes = new HashMap<String, String>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the server once per JVM (per class loader) on a free 127.0.0.1 port and points the
     *  JVM's HTTP proxy at it (and its https proxy at the CONNECT tunnel, see ServerTunnel); later
     *  calls return the same running server. */
    public static synchronized ReplacementServer get() {
        if (instance == null) {
            try {
                instance = new ReplacementServer();
            } catch (Exception e) {
                throw new IllegalStateException("replacement server did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + instance.getPort());
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + instance.tunnel.getPort());
        instance.tunnel.useAsDefault();
        return instance;
    }

    private ReplacementServer() throws Exception {
        store = new ServerStore(seedFile());
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new Handler());
        http.setExecutor(Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            }
        }));
        http.start();
        tunnel = new ServerTunnel(getPort(), Files.createTempDirectory("replacement-server-tls").toFile());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Reloads the store from the seed file, clears sessions, outbox and records; review answer back to default. */
    public void reset() {
        try {
            store.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        weixin.reset();
        requests.clear();
    }

    /** Last SMS code issued for the phone, or null. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    /** Last captcha code issued, or null. */
    public String captchaCode() {
        return store.captchaCode();
    }

    /** The review answer BizCheckVerify gets (default: system property "server.reviewed", else 1). */
    public void setReviewed(int reviewed) {
        synchronized (store) {
            store.reviewed = reviewed;
        }
    }

    /** Paths of the requests received, in order. */
    public List<String> requests() {
        return new ArrayList<String>(requests);
    }

    /** What the server recorded, oldest first: "orders" (channel, userId, amount, outTradeNo,
     *  platform), "shows" (userId, piId, desp, pics), "shares" (userId, parameter, media, reward),
     *  "devices" (userId, imei, imsi, androidId, mac, channelId), "sdklog" (path, params),
     *  "sdkorders" (bodyLength). */
    public List<Map<String, Object>> records(String kind) {
        return store.records(kind);
    }

    private void routes() throws Exception {
        route(UrlConstants.URL_CHECKVERIFY, "checkVerify");
        route(UrlConstants.URL_BINDDEVICE, "bindDevice");
        route(UrlConstants.URL_GETUSERINFO, "userInfo");
        route(UrlConstants.URL_LOGIN, "login");
        route(UrlConstants.URL_REGISTER, "register");
        route(UrlConstants.URL_OTHERLOGIN, "otherLogin");
        route(UrlConstants.URL_ENABLESMSIMG, "enableSmsImg");
        route(UrlConstants.URL_GETCAPTCHAIMG, "captcha");
        route(UrlConstants.URL_SENDSMS_REGISTER, "smsRegister");
        route(UrlConstants.URL_SENDSMS_PWD, "smsPassword");
        route(UrlConstants.URL_RESETPASSWORD, "resetPassword");
        route(UrlConstants.URL_LOGOUT, "logout");
        route(UrlConstants.URL_RESETUSERINFO, "resetUserInfo");
        route(UrlConstants.URL_SYS_GETANDROIDVERINFO, "version");
        route(UrlConstants.URL_NEWCOUNTS, "newCounts");
        route(UrlConstants.URL_MYTIPS, "myTips");
        route(UrlConstants.URL_MENUCONF, "menuConf");
        route(UrlConstants.URL_FAVORITE, "favorite");
        route(UrlConstants.URL_GOODSDETAIL, "goodsDetail");
        route(UrlConstants.URL_USERSHOW, "userShow");
        route(UrlConstants.URL_STATIC_SPLASHSCREEN, "splash");
        route(UrlConstants.URL_SYS_GETNAVBAR, "navBar");
        route(UrlConstants.URL_SYS_PAY, "payTexts");
        route(UrlConstants.URL_SYS_QQGROUP, "qqGroup");
        route(UrlConstants.URL_ALIPAY_ACCOUNT, "alipayAccount");
        route(UrlConstants.URL_WEIXINPAY, "wxPay");
        route(UrlConstants.URL_AIBEIPAY, "aibeiPay");
        route(UrlConstants.URL_HEEPAY, "heePay");
        route(UrlConstants.URL_TPPAY, "tpPay");
        route(UrlConstants.URL_ACTIVITYSHARETO, "shareTo");
        route(UrlConstants.URL_ACTIVITYCALLBACK, "shareCallback");
        // the shop UI (yue) names its URLs literally
        routes.put("/mgo/brand/getClassifyList", "yueClassifyList");
        routes.put("/mgo/getTitle", "yueTitle");
        routes.put("/mgo/mcat", "yueCategory");
        routes.put("/mgo/protocal/mbuy", "yueGoods");
        routes.put("/mgo/favorite/deleteFavorite", "yueFavoriteDelete");
        routes.put("/mgo/sou/soup", "yueSearch");
        routes.put("/mgo/user/getTotalScore", "yueScore");
        routes.put("/mgo/system/update", "yueUpdate");
        routes.put("/mgo/system/personCenter", "yuePersonCenter");
        // the payment SDK (com.aldalin.dlpaysdk) names its URLs literally
        routes.put("/notify/log/init", "sdkLog");
        routes.put("/notify/log/behavior", "sdkLog");
        routes.put("/notify/log/exception", "sdkLog");
        routes.put("/sdk/api/v1.0/cli/order/0", "sdkOrder");
        routes.put("/sdk/v1.0/payResult_sdk", "sdkPayResult");
    }

    private void route(String url, String name) throws Exception {
        routes.put(new URL(url).getPath(), name);
    }

    /** stubs/server/seed.json, in the working directory or above it (or the file property server.seed names). */
    private static File seedFile() throws IOException {
        String given = System.getProperty("server.seed");
        if (given != null) {
            return new File(given);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File seed = new File(dir, "stubs/server/seed.json");
            if (seed.isFile()) {
                return seed;
            }
        }
        throw new IOException("stubs/server/seed.json not found");
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                ServerRequest req = ServerRequest.read(ex);
                requests.add(req.path);
                // Requests that ServerWeixin.handles accepts are answered in-process by
                // ServerWeixin, never by WeChat's own services; every other path goes to the store
                // under the name its route maps to, or null when unrouted.
                ServerStore.Answer answer = ServerWeixin.handles(req.path) ? weixin.answer(req)
                        : store.answer(routes.get(req.path), req);
                ex.getResponseHeaders().set("Content-Type", answer.type);
                ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
                OutputStream out = ex.getResponseBody();
                out.write(answer.body);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                byte[] msg = String.valueOf(e).getBytes("UTF-8");
                ex.sendResponseHeaders(500, msg.length);
                ex.getResponseBody().write(msg);
            } finally {
                ex.close();
            }
        }
    }
}
