/*
 * Runs Biz jobs to completion and checks what reaches the listener: a login stores the session,
 * result code 2 clears it locally, a GET request still succeeds, and the common parameters and
 * failure codes come through for unreadable, empty and error answers. The run helper starts a job
 * with a recording listener and polls until either callback fires, so each assertion reads a
 * finished job. The third test makes a local HttpServer the HTTP proxy and sets its status and
 * body before each job, so one server gives three kinds of answer.
 */
package com.calsania.droid.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.calsania.droid.entity.UserInfoEntity;
import com.calsania.droid.storedata.UserDB;
import com.calsania.server.ReplacementServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What every Biz job rests on: common parameters, and result codes through NetCallback. */
@RunWith(RobolectricTestRunner.class)
public class BizCommonTest {

    /**
     * Application context given to every job and to UserDB, so the session the login stores is
     * what the later checks read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginSavesTheSessionAndResultTwoLogsOutLocally() {
        // Starts from the server's reset state, so records left by other tests cannot change this
        // login.
        ReplacementServer.get().reset();
        BizAuthorization login = new BizAuthorization(context);
        login.addParams("13800000001", "abc123");
        Result result = run(login);
        assertEquals(Integer.valueOf(1), result.success);
        assertTrue(result.data instanceof UserInfoEntity);
        assertTrue(UserDB.isLogined(context));
        assertEquals("夺宝达人", UserDB.getNickname(context));

        // Replaces the stored idCode with one the server does not know, so the next user-info job
        // gets result 2; the listener sees failure 2, the login flag is cleared, and the username
        // stays stored.
        UserDB.setStringValue(context, "idCode", "stale");
        assertEquals(Integer.valueOf(2), run(new BizUserInfo(context)).failure);
        assertFalse(UserDB.isLogined(context));
        assertEquals("13800000001", UserDB.getUsername(context));
    }

    @Test
    public void aGetRequestSendsItsParameters() {
        ReplacementServer.get().reset();
        BizAuthorization login = new BizAuthorization(context);
        login.addParams("13800000001", "abc123");
        // false switches the job to GET; success 1 shows the server still read the parameters.
        login.setRequestMethod(false);
        assertEquals(Integer.valueOf(1), run(login).success);
    }

    @Test
    public void commonParamsGoOutAndBadAnswersFailWithTheirCodes() throws IOException {
        // One-element arrays let the anonymous handler read the status and body the test sets
        // before each job.
        final int[] status = new int[1];
        final String[] answer = new String[1];
        final Map<String, String> received = new HashMap<String, String>();
        // Port 0 lets the system choose a free port, which is read back below for the proxy
        // setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Splits the form body into received, decoding values as UTF-8; a pair without '='
                // gets an empty value, and a later request overwrites earlier keys.
                for (String pair : readAll(exchange.getRequestBody()).split("&")) {
                    String[] kv = pair.split("=", 2);
                    received.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                byte[] body = answer[0].getBytes("UTF-8");
                // A length of -1 tells HttpServer there is no body, which the 204 case needs;
                // otherwise the exact byte count is sent.
                exchange.sendResponseHeaders(status[0], body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // Sends the app's plain-HTTP requests to the local server as proxy; the handler answers
        // whatever URL is asked for.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            status[0] = 200;
            answer[0] = "<html>";
            // A 200 answer that is not JSON fails with 257, and the same request carries the
            // common parameters checked next.
            assertEquals(Integer.valueOf(257), run(new BizUserInfo(context)).failure);
            assertEquals("2.0", received.get("ver"));
            assertEquals("1", received.get("os"));
            assertEquals("calsania", received.get("channelId"));
            assertEquals("1.0", received.get("appVer"));
            status[0] = 204;
            answer[0] = "";
            assertEquals(Integer.valueOf(258), run(new BizUserInfo(context)).failure);
            status[0] = 500;
            answer[0] = "{\"result\":1}";
            // A 500 fails with 256 although its body reads as result 1, so the status alone
            // decides here.
            assertEquals(Integer.valueOf(256), run(new BizUserInfo(context)).failure);
        } finally {
            server.stop(0);
            ReplacementServer.get();
        }
    }

    /**
     * Returns the Result with only the fields of the callback that fired set.
     */
    private static Result run(BizCommon biz) {
        final Result result = new Result();
        biz.executeJob(result);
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
        // Stops when read returns -1 at end of stream or 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Keeps the values of the last callback; null success and failure mean neither has fired,
     * which run relies on.
     */
    private static class Result implements OnBizListener {
        Integer success;
        Integer failure;
        Object data;

        @Override
        public void onBizSuccess(int what, Object pObj) {
            success = what;
            data = pObj;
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
