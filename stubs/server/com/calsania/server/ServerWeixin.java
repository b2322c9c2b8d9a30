/*
 * STAND-IN for WeChat's sign-in service (not rebuilt), part of the replacement server: the OAuth
 * calls com.brivarex.weixin.OpenShareWeixinAPI makes at WeChat's API host, answered by path.
 * A sign-in code (the one a test hands WXAPIFactory.answerSignInOnce) maps to an openid derived
 * from it and is good once; the tokens issued for that openid are derived from it too. A refresh
 * gives a new access token and keeps the refresh token, as WeChat does. The profile answers for
 * an openid with its current access token. Anything else gets WeChat's error
 * form {"errcode":..., "errmsg":...}.
 */
package com.calsania.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class ServerWeixin {

    static final String PATH_ACCESS_TOKEN = "/sns/oauth2/access_token";
    static final String PATH_REFRESH_TOKEN = "/sns/oauth2/refresh_token";
    static final String PATH_USERINFO = "/sns/userinfo";

    private final Set<String> usedCodes = new HashSet<String>();
    /** openid by the access / refresh token last issued for it */
    private final Map<String, String> accessTokens = new HashMap<String, String>();
    private final Map<String, String> refreshTokens = new HashMap<String, String>();
    private int issued;

    static boolean handles(String path) {
        return PATH_ACCESS_TOKEN.equals(path) || PATH_REFRESH_TOKEN.equals(path) || PATH_USERINFO.equals(path);
    }

    synchronized void reset() {
        usedCodes.clear();
        accessTokens.clear();
        refreshTokens.clear();
    }

    synchronized ServerStore.Answer answer(ServerRequest req) throws Exception {
        JSONObject out;
        if (req.get("appid").length() == 0 && !PATH_USERINFO.equals(req.path)) {
            out = error(41002, "appid missing");
        } else if (PATH_ACCESS_TOKEN.equals(req.path)) {
            // Any non-empty code is accepted on first use. WeChat instead rejects codes it did not
            // issue or that have expired. The appid is only checked for presence, and no secret
            // parameter is read.
            String code = req.get("code");
            if (!"authorization_code".equals(req.get("grant_type"))) {
                out = error(40002, "invalid grant_type");
            } else if (code.length() == 0) {
                out = error(41008, "missing code");
            } else if (!usedCodes.add(code)) {
                out = error(40163, "code been used");
            } else {
                out = tokens("o" + ServerStore.md5("weixin:" + code).substring(0, 27), null);
            }
        } else if (PATH_REFRESH_TOKEN.equals(req.path)) {
            String refresh = req.get("refresh_token");
            String openid = refreshTokens.get(refresh);
            if (!"refresh_token".equals(req.get("grant_type"))) {
                out = error(40002, "invalid grant_type");
            } else if (openid == null) {
                out = error(40030, "invalid refresh_token");
            } else {
                out = tokens(openid, refresh);
            }
        } else {
            String openid = req.get("openid");
            if (!openid.equals(accessTokens.get(req.get("access_token")))) {
                out = error(40001, "invalid credential, access_token is invalid or not latest");
            } else {
                out = new JSONObject();
                out.put("openid", openid);
                out.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
                out.put("sex", 0);
                out.put("headimgurl", "http://wx.qlogo.example/files/avatar.png");
                out.put("unionid", "u" + openid.substring(1));
            }
        }
        return new ServerStore.Answer(200, "application/json;charset=UTF-8",
                JSON.toJSONString(out).getBytes("UTF-8"));
    }

    /** A new access token for the openid (the one before stops working), and a new refresh token
     *  unless one is given. */
    private JSONObject tokens(String openid, String refresh) {
        accessTokens.values().remove(openid);
        issued++;
        String access = ServerStore.md5("access:" + openid + ":" + issued);
        accessTokens.put(access, openid);
        if (refresh == null) {
            refreshTokens.values().remove(openid);
            refresh = ServerStore.md5("refresh:" + openid + ":" + issued);
            refreshTokens.put(refresh, openid);
        }
        JSONObject out = new JSONObject();
        out.put("access_token", access);
        // WeChat's tokens expire after the given 7200 seconds, but here a token stops working only
        // when a newer one is issued for the same openid or on reset.
        out.put("expires_in", 7200);
        out.put("refresh_token", refresh);
        out.put("openid", openid);
        out.put("scope", "snsapi_userinfo");
        return out;
    }

    private static JSONObject error(int code, String msg) {
        JSONObject out = new JSONObject();
        out.put("errcode", code);
        out.put("errmsg", msg);
        return out;
    }
}
