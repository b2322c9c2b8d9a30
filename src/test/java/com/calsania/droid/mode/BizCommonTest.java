package com.calsania.droid.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import android.content.Context;

import com.calsania.droid.TestWait;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.entity.UserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Common parameters and result codes of every Biz job, through NetCallback, against a tiny server. */
@RunWith(RobolectricTestRunner.class)
public class BizCommonTest {

    private HttpServer server;
    private volatile int status;
    private volatile String answer;
    private final Map<String, String> received = new HashMap<String, String>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                received.put("path", exchange.getRequestURI().getPath());
                for (String pair : readAll(exchange.getRequestBody()).split("&")) {
                    String[] kv = pair.split("=", 2);
                    received.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void successSendsTheCommonParamsAndSavesTheUser() {
        login("old-code");
        Result result = run(200, "{\"result\":1,\"user\":{\"idCode\":\"new-code\",\"nickname\":\"小明\",\"remainScore\":7}}");
        assertEquals(Integer.valueOf(1), result.success);
        assertEquals("/getuserinfo", received.get("path"));
        assertEquals("old-code", received.get("idCode"));
        assertEquals("2.0", received.get("ver"));
        assertEquals("1", received.get("os"));
        assertEquals("calsania", received.get("channelId"));
        assertEquals("1.0", received.get("appVer"));
        assertEquals("new-code", UserDB.getIdCode(context));
        assertEquals("小明", UserDB.getNickname(context));
    }

    @Test
    public void resultTwoLogsOutLocallyAndFails() {
        login("stale-code");
        Result result = run(200, "{\"result\":2,\"error\":\"no access\"}");
        assertEquals(Integer.valueOf(2), result.failure);
        assertFalse(UserDB.isLogined(context));
        assertEquals("13800000000", UserDB.getUsername(context));
    }

    @Test
    public void badJsonAndHttpErrorsFailWithTheirCodes() {
        assertEquals(Integer.valueOf(257), run(200, "<html>").failure);
        assertEquals(Integer.valueOf(258), run(204, "").failure);
        assertEquals(Integer.valueOf(256), run(500, "{\"result\":1}").failure);
    }

    private void login(String idCode) {
        UserInfo user = new UserInfo();
        user.setIdCode(idCode);
        user.setUserName("13800000000");
        UserDB.saveUser(context, user);
    }

    private Result run(int status, String answer) {
        this.status = status;
        this.answer = answer;
        final Result result = new Result();
        new BizUserInfo(context).executeJob(result);
        TestWait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.success != null || result.failure != null;
            }
        });
        return result;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static class Result implements OnBizListener {
        Integer success;
        Integer failure;

        @Override
        public void onBizSuccess(int what, Object pObj) {
            success = what;
        }

        @Override
        public void onBizFailure(int pErrorType, String pMsg) {
            failure = pErrorType;
        }

        @Override
        public void onBizStatus(int status) {
        }
    }
}
