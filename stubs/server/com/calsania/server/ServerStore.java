/*
 * STAND-IN: part of the replacement server (see ReplacementServer), not the app's real backend.
 * The store, seeded from stubs/server/seed.json and changed by the requests, and the answer to
 * each route, computed from the request and the store.
 */
package com.calsania.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsania.droid.constants.UrlConstants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class ServerStore {

    /** The DES key the app's login code (BizAuthorization) and share callback encrypt under. */
    static final String DES_KEY = "KEY_HERE";
    static final String NO_ACCESS = "登录已失效，请重新登录";

    static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final File seed;
    private final ServerFiles files;
    private final SecureRandom random = new SecureRandom();
    private final String alipayKey;

    private JSONObject data;
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, String> smsIssued = new HashMap<String, String>();
    private final Map<String, String> smsOutbox = new HashMap<String, String>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Map<String, JSONObject> shareTokens = new HashMap<String, JSONObject>();
    private final Map<String, List<Map<String, Object>>> records = new HashMap<String, List<Map<String, Object>>>();
    private final Map<String, Integer> failTimes = new HashMap<String, Integer>();
    private String lastCaptcha;
    private long started;
    private int uploads;
    int reviewed;

    ServerStore(File seed) throws Exception {
        this.seed = seed;
        files = new ServerFiles();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        alipayKey = Base64.getEncoder().encodeToString(gen.generateKeyPair().getPrivate().getEncoded());
        reset();
    }

    synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), "UTF-8"));
        started = System.currentTimeMillis() / 1000;
        sessions.clear();
        smsIssued.clear();
        smsOutbox.clear();
        captchas.clear();
        shareTokens.clear();
        records.clear();
        failTimes.clear();
        lastCaptcha = null;
        reviewed = Integer.getInteger("server.reviewed", 1);
        JSONObject images = data.getJSONObject("images");
        for (String name : images.keySet()) {
            JSONArray spec = images.getJSONArray(name);
            files.write(name, ServerFiles.png(spec.getIntValue(0), spec.getIntValue(1), spec.getString(2)));
        }
        JSONObject version = data.getJSONObject("version");
        files.write(version.getString("file"), ServerFiles.updatePackage(version.getString("appVer")));
    }

    synchronized String smsCode(String phone) {
        return smsOutbox.get(phone);
    }

    synchronized String captchaCode() {
        return lastCaptcha;
    }

    synchronized List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> list = records.get(kind);
        return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(list);
    }

    synchronized Answer answer(String route, ServerRequest req) throws Exception {
        if (route == null) {
            if (req.path.startsWith("/files/")) {
                byte[] bytes = files.read(req.path.substring(7));
                if (bytes != null) {
                    return new Answer(200, req.path.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
                }
            }
            return text(404, "no route for " + req.path);
        }
        String idCode = req.get("idCode");
        JSONObject user = account(idCode);
        boolean unknownSession = idCode.length() > 0 && user == null;
        if (unknownSession && !route.equals("menuConf")) {
            return json(result(2, NO_ACCESS));
        }
        if ("checkVerify".equals(route)) {
            JSONObject out = result(1, "");
            out.put("reviewed", reviewed);
            out.putAll(version(req));
            return json(out);
        } else if ("bindDevice".equals(route)) {
            return bindDevice(req);
        } else if ("login".equals(route)) {
            return login(req);
        } else if ("register".equals(route)) {
            return register(req);
        } else if ("otherLogin".equals(route)) {
            return otherLogin(req);
        } else if ("enableSmsImg".equals(route)) {
            return json(result(data.getBooleanValue("captchaRequired") ? 1 : 0, ""));
        } else if ("captcha".equals(route)) {
            return captcha(req);
        } else if ("smsRegister".equals(route) || "smsPassword".equals(route)) {
            return sendSms(req, "smsRegister".equals(route) ? "register" : "password");
        } else if ("resetPassword".equals(route)) {
            return resetPassword(req);
        } else if ("splash".equals(route)) {
            String name = data.getJSONObject("splash").getString(req.get("channelId"));
            if (name == null) {
                name = data.getJSONObject("splash").getString("default");
            }
            JSONObject out = result(1, "");
            out.put("url", name == null ? "" : fileUrl(req, name));
            return json(out);
        } else if ("navBar".equals(route)) {
            return navBar(req);
        } else if ("version".equals(route)) {
            JSONObject out = result(1, "");
            out.putAll(version(req));
            return json(out);
        } else if ("payTexts".equals(route)) {
            JSONObject out = result(1, "");
            out.putAll(data.getJSONObject("payTexts"));
            return json(out);
        } else if ("qqGroup".equals(route)) {
            JSONObject out = result(1, "");
            out.put("key", data.getString("qqGroupKey"));
            return json(out);
        } else if ("alipayAccount".equals(route)) {
            JSONObject out = result(1, "");
            out.putAll(data.getJSONObject("alipay"));
            out.put("rsaPrivate", alipayKey);
            return json(out);
        } else if ("menuConf".equals(route)) {
            JSONArray menus = new JSONArray();
            for (Object o : data.getJSONArray("menus")) {
                JSONObject menu = (JSONObject) ((JSONObject) o).clone();
                menu.put("icon", fileUrl(req, menu.getString("icon")));
                menu.put("url", page(menu.getString("page")));
                menu.remove("page");
                menus.add(menu);
            }
            return json(menus);
        } else if ("favorite".equals(route)) {
            return favorite(req);
        } else if ("goodsDetail".equals(route)) {
            return goodsDetail(req);
        } else if ("yueClassifyList".equals(route)) {
            return json(data.getJSONArray("brands"));
        } else if ("yueTitle".equals(route)) {
            return json(find("subjects", "subjectid", req.get("subjectid"), "name"));
        } else if ("yueCategory".equals(route)) {
            return json(find("classify", "classifyId", req.get("classifyId"), "url", "classifyName"));
        } else if ("yueGoods".equals(route)) {
            return yueGoods(req);
        } else if ("yueFavoriteDelete".equals(route)) {
            return yueFavoriteDelete(req);
        } else if ("yueSearch".equals(route)) {
            JSONObject out = new JSONObject();
            out.put("resultCode", 0);
            out.put("url", "");
            for (Object o : data.getJSONArray("goods")) {
                JSONObject goods = (JSONObject) o;
                if (req.get("name").length() > 0 && goods.getString("title").contains(req.get("name"))) {
                    out.put("resultCode", 1);
                    out.put("url", goods.getString("clickUrl"));
                    break;
                }
            }
            return json(out);
        } else if ("yueScore".equals(route)) {
            JSONObject acct = byField("userId", req.get("id"));
            return text(200, acct == null ? "0" : acct.getString("totalScore"));
        } else if ("yueUpdate".equals(route)) {
            JSONObject out = new JSONObject();
            out.put("code", newer(data.getJSONObject("version").getString("appVer"), req.get("version")) ? "1" : "0");
            return json(out);
        } else if ("yuePersonCenter".equals(route)) {
            JSONArray entries = new JSONArray();
            for (Object o : data.getJSONArray("personCenter")) {
                JSONObject entry = (JSONObject) ((JSONObject) o).clone();
                entry.put("icon", fileUrl(req, entry.getString("icon")));
                entries.add(entry);
            }
            return json(entries);
        } else if ("sdkLog".equals(route)) {
            record("sdklog", "path", req.path, "params", new HashMap<String, String>(req.params));
            return text(200, "ok");
        } else if ("sdkOrder".equals(route)) {
            record("sdkorders", "bodyLength", req.body.length);
            return text(501, "order body is RSA-encrypted under the SDK's public key; the replacement server holds no private key to read it or sign an answer");
        } else if ("sdkPayResult".equals(route)) {
            // The answer is "1" when pay() has recorded this trade number and "3" otherwise; no
            // payment service is asked whether anything was actually paid.
            return text(200, order(req.get("orderNo")) != null ? "1" : "3");
        } else if ("shareTo".equals(route)) {
            return shareTo(req, user);
        } else if ("shareCallback".equals(route)) {
            return shareCallback(req, user);
        }
        // every route below needs a signed-in account
        if (user == null) {
            return json(result(2, NO_ACCESS));
        }
        if ("userInfo".equals(route)) {
            JSONObject out = result(1, "");
            out.put("user", userJson(user, idCode, req));
            return json(out);
        } else if ("logout".equals(route)) {
            sessions.remove(idCode);
            return json(result(1, ""));
        } else if ("resetUserInfo".equals(route)) {
            return resetUserInfo(req, user);
        } else if ("newCounts".equals(route)) {
            JSONObject out = result(1, "");
            out.put("newCounts", user.getIntValue("newCounts"));
            return json(out);
        } else if ("myTips".equals(route)) {
            return myTips(user);
        } else if ("userShow".equals(route)) {
            return userShow(req, user);
        } else if ("wxPay".equals(route) || "aibeiPay".equals(route) || "heePay".equals(route) || "tpPay".equals(route)) {
            return pay(route, req, user);
        }
        return text(404, "no route for " + req.path);
    }

    // ---- accounts

    private Answer bindDevice(ServerRequest req) throws Exception {
        String sign = req.get("userId") + "_" + req.get("imei") + "_" + req.get("imsi") + "_" + req.get("androidId")
                + "_" + req.get("mac");
        if (!md5(sign).equals(req.get("token"))) {
            return json(result(0, "token error"));
        }
        record("devices", "userId", req.get("userId"), "imei", req.get("imei"), "imsi", req.get("imsi"),
                "androidId", req.get("androidId"), "mac", req.get("mac"), "channelId", req.get("channelId"));
        return json(result(1, ""));
    }

    private Answer login(ServerRequest req) throws Exception {
        Map<String, String> form;
        try {
            form = fields(desDecrypt(req.get("param")));
        } catch (Exception e) {
            return json(result(0, "登录信息无效"));
        }
        String name = form.get("userName");
        JSONObject acct = name == null ? null : byField("userName", name);
        if (acct == null || acct.containsKey("thirdPartyType") || !acct.getString("password").equals(form.get("password"))) {
            Integer fails = failTimes.get(name);
            fails = fails == null ? 1 : fails + 1;
            failTimes.put(name, fails);
            JSONObject out = result(0, "用户名或密码错误");
            out.put("failTimes", "" + fails);
            return json(out);
        }
        failTimes.remove(name);
        return signedIn(acct, req);
    }

    private Answer register(ServerRequest req) throws Exception {
        String phone = req.get("userName");
        String pwd = req.get("pwd");
        if (!req.get("captcha").equals(smsIssued.get("register:" + phone))) {
            return json(result(0, "短信验证码错误"));
        }
        if (byField("userName", phone) != null) {
            return json(result(0, "该手机号已注册"));
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            return json(result(0, "密码需为6-20位"));
        }
        smsIssued.remove("register:" + phone);
        JSONObject acct = newAccount(phone, phone.substring(0, 3) + "****" + phone.substring(7), "avatar.png");
        acct.put("password", pwd);
        acct.put("device", device(req));
        return signedIn(acct, req);
    }

    private Answer otherLogin(ServerRequest req) throws Exception {
        String uid = req.get("userName");
        int type = Integer.parseInt("0" + req.get("thirdPartyType").replaceAll("\\D", ""));
        if (uid.length() == 0 || req.get("accessToken").length() == 0 || type < 1 || type > 3) {
            return json(result(0, "授权信息不完整"));
        }
        JSONObject acct = null;
        for (Object o : data.getJSONArray("accounts")) {
            JSONObject existing = (JSONObject) o;
            if (uid.equals(existing.getString("userName")) && type == existing.getIntValue("thirdPartyType")) {
                acct = existing;
            }
        }
        if (acct == null) {
            String head = req.get("headurl");
            acct = newAccount(uid, req.get("nickname"), head.length() > 0 ? head : "avatar.png");
            acct.put("thirdPartyType", type);
        }
        acct.put("accessToken", req.get("accessToken"));
        acct.put("refreshToken", req.get("refreshToken"));
        acct.put("device", device(req));
        return signedIn(acct, req);
    }

    private Answer sendSms(ServerRequest req, String kind) throws Exception {
        String phone = req.get("phone");
        if (!phone.matches("1\\d{10}")) {
            return json(result(0, "手机号码格式不正确"));
        }
        if (data.getBooleanValue("captchaRequired")) {
            String code = captchas.get(req.get("deviceId"));
            if (code == null || !code.equalsIgnoreCase(req.get("validateCode"))) {
                return json(result(0, "图形验证码错误"));
            }
            captchas.remove(req.get("deviceId"));
        }
        boolean known = byField("userName", phone) != null;
        if ("register".equals(kind) && known) {
            return json(result(0, "该手机号已注册"));
        }
        if ("password".equals(kind) && !known) {
            return json(result(0, "该手机号未注册"));
        }
        // The code is never sent as a text message, as a real SMS backend would send it. Instead
        // it is kept under "register:" or "password:" plus the phone for the later check in
        // register or resetPassword, and in the outbox, where tests read it through smsCode.
        String code = digits(6);
        smsIssued.put(kind + ":" + phone, code);
        smsOutbox.put(phone, code);
        return json(result(1, ""));
    }

    private Answer captcha(ServerRequest req) throws Exception {
        String code = digits(4);
        captchas.put(req.get("deviceId"), code);
        lastCaptcha = code;
        // The picture is one plain colour derived from the code, with no digits drawn, so the code
        // can be learnt only through captchaCode and not read off the image as on a real captcha.
        String colour = "#" + Integer.toHexString(0x808080 | Integer.parseInt(code) * 1601 % 0x7f7f7f).toUpperCase();
        return new Answer(200, "image/png", ServerFiles.png(100, 40, colour));
    }

    private Answer resetPassword(ServerRequest req) {
        String phone = req.get("userName");
        JSONObject acct = byField("userName", phone);
        if (acct == null) {
            return json(result(0, "该手机号未注册"));
        }
        if (!req.get("captcha").equals(smsIssued.get("password:" + phone))) {
            return json(result(0, "短信验证码错误"));
        }
        String pwd = req.get("newpwd");
        if (pwd.length() < 6 || pwd.length() > 20) {
            return json(result(0, "密码需为6-20位"));
        }
        smsIssued.remove("password:" + phone);
        acct.put("password", pwd);
        return json(result(1, ""));
    }

    private Answer resetUserInfo(ServerRequest req, JSONObject user) throws IOException {
        String nick = req.params.get("nickname");
        if (nick != null) {
            if (nick.trim().length() == 0 || nick.length() > 16) {
                return json(result(0, "昵称需为1-16个字"));
            }
            user.put("nickname", nick.trim());
        }
        byte[] head = req.files.get("headurl");
        if (head != null) {
            String name = "avatar_" + user.getString("userId") + "_" + (++uploads) + ".png";
            files.write(name, head);
            user.put("headurl", name);
        }
        JSONObject out = result(1, "");
        out.put("headurl", fileUrl(req, user.getString("headurl")));
        return json(out);
    }

    private Answer myTips(JSONObject user) {
        int unshown = 0;
        for (Object piId : user.getJSONArray("wins")) {
            if (shown(user.getString("userId"), (String) piId) == null) {
                unshown++;
            }
        }
        JSONArray tips = new JSONArray();
        tips.add(tip("1", unshown));
        tips.add(tip("2", user.getIntValue("newCounts")));
        JSONObject out = result(1, "");
        out.put("tipList", tips);
        return json(out);
    }

    private Answer userShow(ServerRequest req, JSONObject user) throws IOException {
        String piId = req.get("piId");
        if (!user.getJSONArray("wins").contains(piId)) {
            return json(result(0, "只能晒中奖的奖品"));
        }
        if (shown(user.getString("userId"), piId) != null) {
            return json(result(0, "该奖品已晒单"));
        }
        if (req.get("desp").trim().length() == 0) {
            return json(result(0, "请填写晒单内容"));
        }
        List<String> pics = new ArrayList<String>();
        for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
            String name = "show_" + (++uploads) + "_" + file.getKey() + ".png";
            files.write(name, file.getValue());
            pics.add(name);
        }
        record("shows", "userId", user.getString("userId"), "piId", piId, "desp", req.get("desp"), "pics", pics);
        return json(result(1, ""));
    }

    // ---- catalogue and config

    private Answer navBar(ServerRequest req) throws Exception {
        JSONObject style = (JSONObject) data.getJSONObject("navStyle").clone();
        JSONObject title = (JSONObject) style.getJSONObject("titleBar").clone();
        title.put("backIcon", fileUrl(req, title.getString("backIcon")));
        title.put("closeIcon", fileUrl(req, title.getString("closeIcon")));
        JSONObject nav = (JSONObject) style.getJSONObject("nav").clone();
        JSONArray tabs = new JSONArray();
        for (Object o : nav.getJSONArray("tabList")) {
            JSONObject tab = (JSONObject) ((JSONObject) o).clone();
            tab.put("focusIcon", fileUrl(req, tab.getString("focusIcon")));
            tab.put("normalIcon", fileUrl(req, tab.getString("normalIcon")));
            tab.put("url", page(tab.getString("page")));
            tab.remove("page");
            tabs.add(tab);
        }
        nav.put("tabList", tabs);
        JSONObject out = result(1, "");
        out.put("reviseId", style.getIntValue("reviseId"));
        out.put("titleBar", title);
        out.put("nav", nav);
        return json(out);
    }

    private Answer favorite(ServerRequest req) {
        JSONArray list = new JSONArray();
        for (String piId : req.get("piIds").split(",")) {
            JSONObject prize = byId("prizes", "piId", piId.trim());
            if (prize != null) {
                JSONObject item = new JSONObject();
                item.put("piId", prize.getString("piId"));
                item.put("status", prize.getString("status"));
                item.put("need", prize.getIntValue("need"));
                item.put("amount", prize.getIntValue("sold"));
                item.put("purchaseBase", prize.getIntValue("purchaseBase"));
                list.add(item);
            }
        }
        JSONObject out = result(1, "");
        out.put("rows", list.size());
        out.put("list", list);
        return json(out);
    }

    private Answer goodsDetail(ServerRequest req) {
        JSONObject prize = byId("prizes", "piId", req.get("piId"));
        if (prize == null) {
            return json(result(0, "奖品不存在"));
        }
        JSONArray pics = new JSONArray();
        for (Object name : prize.getJSONArray("pics")) {
            pics.add(fileUrl(req, (String) name));
        }
        JSONObject item = new JSONObject();
        item.put("piId", prize.getString("piId"));
        item.put("issue", prize.getString("issue"));
        item.put("name", prize.getString("name"));
        item.put("status", prize.getString("status"));
        item.put("picList", pics);
        item.put("pic", pics.isEmpty() ? "" : pics.get(0));
        item.put("need", prize.getIntValue("need"));
        item.put("purchased", prize.getIntValue("sold"));
        item.put("purchaseBase", prize.getIntValue("purchaseBase"));
        JSONObject out = result(1, "");
        out.put("prize", item);
        return json(out);
    }

    private Answer yueGoods(ServerRequest req) {
        JSONObject out = new JSONObject();
        JSONObject goods = byId("goods", "id", req.get("itemid"));
        JSONArray favs = data.getJSONObject("yueFavorites").getJSONArray(req.get("id"));
        out.put("favorite", goods != null && favs != null && favs.contains(goods.getIntValue("id")) ? 1 : 0);
        if (goods != null) {
            out.put("id", goods.getIntValue("id"));
            out.put("title", goods.getString("title"));
            out.put("clickUrl", goods.getString("clickUrl"));
            out.put("imageUrl", fileUrl(req, goods.getString("image")));
            out.put("shareUrl", goods.getString("shareUrl"));
            out.put("leftTime", Math.max(0, started + goods.getLongValue("seconds") - System.currentTimeMillis() / 1000));
        }
        return json(out);
    }

    private Answer yueFavoriteDelete(ServerRequest req) throws Exception {
        List<String> unnamed = new ArrayList<String>();
        for (String[] pair : req.pairs) {
            if (pair[0].length() == 0) {
                unnamed.add(pair[1]);
            }
        }
        JSONObject acct = byField("userName", req.get("userName"));
        if (acct == null || !acct.getString("password").equals(req.get("password"))) {
            return text(200, "用户名或密码错误");
        }
        JSONArray favs = data.getJSONObject("yueFavorites").getJSONArray(acct.getString("userId"));
        Integer goodsId = unnamed.isEmpty() ? null : Integer.valueOf("0" + unnamed.get(0).replaceAll("\\D", ""));
        if (favs == null || goodsId == null || !favs.remove(goodsId)) {
            return text(200, "未收藏该商品");
        }
        return text(200, "");
    }

    // ---- orders and share

    private Answer pay(String route, ServerRequest req, JSONObject user) throws Exception {
        int amount;
        try {
            amount = Integer.parseInt(req.get("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return json(result(0, "支付金额错误"));
        }
        String tradeNo = req.get("outTradeNo");
        if (tradeNo.length() == 0) {
            tradeNo = "T" + System.currentTimeMillis() + digits(4);
        }
        // Each channel's ids are made up here from the seed, the trade number and random digits,
        // and no payment provider is contacted. A real backend gets ids such as WeChat Pay's
        // prepay_id from the provider itself.
        JSONObject out = result(1, "");
        if ("wxPay".equals(route)) {
            String mch = data.getJSONObject("wxpay").getString("mchId");
            String nonce = digits(16);
            String time = "" + System.currentTimeMillis() / 1000;
            String prepay = "wx" + md5(tradeNo + nonce).substring(0, 24);
            out.put("prepay_id", prepay);
            out.put("mch_id", mch);
            out.put("nonce_str", nonce);
            out.put("timestamp", time);
            out.put("sign", md5("mch_id=" + mch + "&nonce_str=" + nonce + "&prepay_id=" + prepay + "&timestamp=" + time)
                    .toUpperCase());
        } else if ("aibeiPay".equals(route)) {
            out.put("appid", data.getJSONObject("aibei").getString("appid"));
            out.put("transid", "A" + md5(tradeNo).substring(0, 20));
        } else if ("heePay".equals(route)) {
            JSONObject hee = data.getJSONObject("heepay");
            String payType = hee.getJSONObject("payTypes").getString(req.get("platform"));
            if (payType == null) {
                return json(result(0, "不支持的支付方式"));
            }
            out.put("tokenId", md5(tradeNo + digits(8)));
            out.put("agentId", hee.getString("agentId"));
            out.put("agentBillId", tradeNo);
            out.put("payType", payType);
        } else {
            out.putAll(data.getJSONObject("tppay"));
            out.put("amount", "" + amount);
            out.put("mchntOrderNo", tradeNo);
        }
        record("orders", "channel", route, "userId", user.getString("userId"), "amount", amount, "outTradeNo", tradeNo,
                "platform", req.get("platform"));
        return json(out);
    }

    private Answer shareTo(ServerRequest req, JSONObject user) {
        JSONObject share = data.getJSONObject("share");
        JSONObject item = share.getJSONObject("byParameter").getJSONObject(req.get("parameter"));
        item = (JSONObject) (item == null ? share.getJSONObject("default") : item).clone();
        item.put("icon", fileUrl(req, item.getString("icon")));
        String token = md5(req.get("parameter") + digits(8));
        item.put("callbackParameter", token);
        JSONObject holder = new JSONObject();
        holder.put("userId", user == null ? "" : user.getString("userId"));
        holder.put("parameter", req.get("parameter"));
        shareTokens.put(token, holder);
        JSONObject out = result(1, "");
        out.put("data", item);
        return json(out);
    }

    private Answer shareCallback(ServerRequest req, JSONObject user) {
        JSONObject holder = shareTokens.get(req.get("callbackParameter"));
        String userId = user == null ? "" : user.getString("userId");
        if (holder == null || !userId.equals(holder.getString("userId"))) {
            return json(result(0, "分享信息无效"));
        }
        String media;
        try {
            media = desDecrypt(req.get("platform"));
        } catch (Exception e) {
            media = "";
        }
        if (!media.matches("[0-5]")) {
            return json(result(0, "分享平台无效"));
        }
        JSONObject share = data.getJSONObject("share");
        int reward = user != null && !holder.getBooleanValue("rewarded") ? share.getIntValue("reward") : 0;
        holder.put("rewarded", true);
        if (user != null) {
            user.put("totalScore", user.getIntValue("totalScore") + reward);
            user.put("remainScore", user.getIntValue("remainScore") + reward);
        }
        record("shares", "userId", userId, "parameter", holder.getString("parameter"), "media", media,
                "reward", reward);
        JSONObject after = (JSONObject) share.getJSONObject("afterShare").clone();
        after.put("tip", reward > 0 ? "分享成功，获得" + reward + "积分" : "分享成功");
        JSONObject out = result(1, "");
        out.put("data", after);
        return json(out);
    }

    // ---- helpers

    private Answer signedIn(JSONObject acct, ServerRequest req) {
        String idCode = md5(acct.getString("userId") + System.nanoTime() + digits(8));
        sessions.put(idCode, acct.getString("userId"));
        JSONObject out = result(1, "");
        out.put("failTimes", "0");
        out.put("user", userJson(acct, idCode, req));
        return json(out);
    }

    private JSONObject newAccount(String userName, String nickname, String headurl) {
        JSONObject acct = (JSONObject) data.getJSONObject("newAccount").clone();
        acct.put("wins", new JSONArray());
        int id = data.getIntValue("nextUserId");
        data.put("nextUserId", id + 1);
        acct.put("userId", "" + id);
        acct.put("userName", userName);
        acct.put("nickname", nickname);
        acct.put("headurl", headurl);
        data.getJSONArray("accounts").add(acct);
        return acct;
    }

    private JSONObject userJson(JSONObject acct, String idCode, ServerRequest req) {
        JSONObject user = new JSONObject();
        user.put("idCode", idCode);
        for (String key : new String[] {"userName", "userId", "nickname", "remain"}) {
            user.put(key, acct.getString(key));
        }
        for (String key : new String[] {"remainScore", "totalScore", "devEarn"}) {
            user.put(key, acct.getIntValue(key));
        }
        user.put("headurl", fileUrl(req, acct.getString("headurl")));
        return user;
    }

    private static Map<String, String> device(ServerRequest req) {
        Map<String, String> device = new HashMap<String, String>();
        for (String key : new String[] {"imei", "imsi", "androidId", "mac", "channelId"}) {
            device.put(key, req.get(key));
        }
        return device;
    }

    private JSONObject account(String idCode) {
        String userId = sessions.get(idCode);
        return userId == null ? null : byField("userId", userId);
    }

    private JSONObject byField(String key, String value) {
        return byId("accounts", key, value);
    }

    private JSONObject byId(String list, String key, String value) {
        for (Object o : data.getJSONArray(list)) {
            JSONObject item = (JSONObject) o;
            if (item.getString(key) != null && item.getString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** A bare array with the entry whose key matches, cut down to the fields asked for. */
    private JSONArray find(String list, String key, String value, String... fields) {
        JSONArray out = new JSONArray();
        JSONObject item = byId(list, key, value);
        if (item != null) {
            JSONObject one = new JSONObject();
            for (String field : fields) {
                one.put(field, item.getString(field));
            }
            out.add(one);
        }
        return out;
    }

    private Map<String, Object> shown(String userId, String piId) {
        for (Map<String, Object> show : records("shows")) {
            if (userId.equals(show.get("userId")) && piId.equals(show.get("piId"))) {
                return show;
            }
        }
        return null;
    }

    private Map<String, Object> order(String tradeNo) {
        for (Map<String, Object> order : records("orders")) {
            if (tradeNo.equals(order.get("outTradeNo"))) {
                return order;
            }
        }
        return null;
    }

    private Map<String, Object> version(ServerRequest req) {
        JSONObject v = data.getJSONObject("version");
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("verCode", v.getIntValue("verCode"));
        out.put("appVer", v.getString("appVer"));
        out.put("msg", v.getString("msg"));
        out.put("downUrl", fileUrl(req, v.getString("file")));
        return out;
    }

    /** Whether version a (e.g. "1.1") is above version b, compared part by part as numbers. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt("0" + x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? Integer.parseInt("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static JSONObject tip(String type, int count) {
        JSONObject tip = new JSONObject();
        tip.put("tipType", type);
        tip.put("newNum", "" + count);
        return tip;
    }

    private void record(String kind, Object... keyValues) {
        Map<String, Object> entry = new HashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            entry.put((String) keyValues[i], keyValues[i + 1]);
        }
        List<Map<String, Object>> list = records.get(kind);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            records.put(kind, list);
        }
        list.add(entry);
    }

    /** A web page the app shows, named in the seed by its UrlConstants field. */
    private static String page(String constant) throws Exception {
        return constant == null || constant.length() == 0 ? "" : (String) UrlConstants.class.getField(constant).get(null);
    }

    private static String fileUrl(ServerRequest req, String name) {
        return name.startsWith("http") ? name : "http://" + req.host + "/files/" + name;
    }

    private static JSONObject result(int code, String error) {
        JSONObject out = new JSONObject();
        out.put("result", code);
        out.put("error", error);
        return out;
    }

    private static Map<String, String> fields(String text) {
        Map<String, String> out = new HashMap<String, String>();
        for (String part : text.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                out.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return out;
    }

    private static String desDecrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes("UTF-8"), "DES"),
                new IvParameterSpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), "UTF-8");
    }

    static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String digits(int n) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            out.append(random.nextInt(10));
        }
        return out.toString();
    }

    private static Answer json(Object body) {
        return new Answer(200, "application/json;charset=UTF-8", utf8(JSON.toJSONString(body)));
    }

    private static Answer text(int status, String body) {
        return new Answer(status, "text/plain;charset=UTF-8", utf8(body));
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
