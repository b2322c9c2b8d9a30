/*
 * doInBackground returns either a filled OpenShareAuthResult or the Exception it caught, and
 * onPostExecute dispatches on that type, so no exception escapes the background thread. Every
 * request goes through readJson, which treats a non-zero errcode as a failure.
 */
package com.brivarex.weixin;

import android.os.AsyncTask;

import com.brivarex.OpenShareAuthResult;
import com.brivarex.OpenShareListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches WeChat tokens (and, after a login, the user's profile) off the UI thread and reports
 * to the listener on the UI thread. The result is an OpenShareAuthResult or the Exception met.
 */
class WeixinTokenTask extends AsyncTask<String, Void, Object> {

    final OpenShareListener listener;
    final boolean withUserInfo;

    WeixinTokenTask(OpenShareListener listener, boolean withUserInfo) {
        this.listener = listener;
        this.withUserInfo = withUserInfo;
    }

    @Override
    protected Object doInBackground(String... url) {
        try {
            // Only url[0] is used. The token JSON must hold access_token, refresh_token and
            // openid; getString throws if any of them is missing, and that ends in onError.
            JSONObject token = readJson(url[0]);
            OpenShareAuthResult authResult = new OpenShareAuthResult();
            authResult.setAccess_token(token.getString("access_token"));
            authResult.setRefresh_token(token.getString("refresh_token"));
            authResult.setUid(token.getString("openid"));
            if (withUserInfo) {
                // The profile request uses the fresh access token and openid. nickname is
                // required, while a missing headimgurl falls back to an empty string.
                JSONObject user = readJson(OpenShareWeixinAPI.URL_USERINFO + "?access_token="
                        + authResult.getAccess_token() + "&openid=" + authResult.getUid());
                authResult.setScreen_name(user.getString("nickname"));
                authResult.setHeadurl(user.optString("headimgurl"));
            }
            return authResult;
        } catch (Exception e) {
            // The exception is returned rather than thrown; onPostExecute, running on the UI
            // thread, turns it into onError.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Anything that is not an auth result is the Exception from doInBackground, since those
        // are the only two values it returns.
        if (result instanceof OpenShareAuthResult) {
            listener.onComplete((OpenShareAuthResult) result);
        } else {
            listener.onError((Exception) result);
        }
    }

    /**
     * GETs the url; an answer carrying a non-zero errcode is an error.
     */
    private static JSONObject readJson(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // read returns -1 at end of stream; the loop also stops on a zero-length read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            // optInt gives 0 when errcode is absent, so a normal answer passes;
            // {"errcode":1,"errmsg":"x"} throws an exception with message x.
            if (json.optInt("errcode") != 0) {
                throw new Exception(json.optString("errmsg"));
            }
            return json;
        } finally {
            // Disconnects even when reading or parsing throws.
            conn.disconnect();
        }
    }
}
