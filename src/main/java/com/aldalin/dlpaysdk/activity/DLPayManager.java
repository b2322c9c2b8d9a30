/*
 * Starts a payment against a remote order service and routes the service's answer back to the host
 * app. A caller first calls getInstance, which stores the app id and activity in static fields and
 * reports device details on a background thread. One of the start methods then builds a DLOrder
 * and attaches a signature, either computed or supplied by the caller. It shows a progress dialog,
 * stores the callback in UrlConstant.callback, and sends the encrypted order through
 * managerHandler. The handler opens a web cashier page, launches NoViewActivity with channel data,
 * or reports failure. Nearly all state is static, so a new payment overwrites the previous one's
 * order number, timings and callback.
 */
package com.aldalin.dlpaysdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.aldalin.dlpaysdk.dao.ApiPayment;
import com.aldalin.dlpaysdk.dao.DLOrder;
import com.aldalin.dlpaysdk.encryutil.RSAUtil;
import com.aldalin.dlpaysdk.encryutil.SignatureUtil;
import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.aldalin.dlpaysdk.javabase64.Base64Utils;
import com.aldalin.dlpaysdk.net.HttpsHandler;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.aldalin.dlpaysdk.util.AppUtil;

public class DLPayManager {

    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static DLPayManager manager;

    private static DLOrder orderInfo = null;
    /**
     * Channel id staged by the overloads that take payChannelId. The base start methods copy it
     * into the order and reset it to null, so it applies to one order only.
     */
    private static String payChannel = null;
    /**
     * Sent both in the initialization report and inside every order.
     */
    public static String version = "android_v1_0_6";
    static String appID = "";
    static Activity mContext;
    /**
     * Each start method resets this to true; onHttpSuccesses sets it to false just before
     * launching NoViewActivity.
     */
    static boolean payInitType = true;// 初始化类型，true为按用户指定支付渠道初始化，false为按后台开启的默认支付渠道初始化

    private static String payStartTime;// 支付开始时间
    private static String mchntOrderNo = null;// 订单号

    public static String payType = null;// 支付类型
    /**
     * The base start methods never clear this, so it keeps the time of the last channel-specific
     * call.
     */
    public static String payTypeCertainTime = null;// 细分版支付:唤起支付时间(按指定渠道支付),以毫秒计
    /**
     * Written only by reportPayResult, as either the success or the failure result constant.
     */
    public static String payResult = null; // 支付情况：没支付为null
    protected ProgressDialog loadingDialog;

    /**
     * Every call replaces appID and mContext, even when the instance already exists. The most
     * recent caller's activity is therefore the one later used for dialogs and for starting
     * activities.
     */
    public static DLPayManager getInstance(Activity context, String appId) {
        if(manager == null) {
            manager = new DLPayManager();
        }
        appID = appId;
        mContext = context;
        // 错误报告
        AppUtil.catchError(context);
        // 上报app初始化信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Package, model, brand, system version and device id are concatenated into the
                // query unencoded. The report runs off the calling thread, and its result is not
                // used.
                String sendURL = "http://log.payserver.example/notify/log/init?version=" + version + "&appId=" + appID + "&pkgName=" + AppUtil.getPkgName(mContext) + "&mobileModel=" + AppUtil.getModel() + "&systemType=" + AppUtil.getBrand() + "&systemVersion=" + AppUtil.getVersion() + "&deviceId=" + AppUtil.getIMEI(mContext);
                AppUtil.sendData(sendURL);
            }
        }).start();
        return manager;
    }

    /**
     * 是否测试模式
     * 
     * @param isDebug
     */
    public static void setDebugOn(boolean isDebug) {
        // Only sets a shared flag on UrlConstant; the code that reads it decides what debug mode
        // changes.
        UrlConstant.isDebug = isDebug;
    }

    /**
     * 获取appID
     * 
     * @return
     */
    public static String getAppID() {
        return appID;
    }

    /**
     * Receives the response to placeOrder. Every outcome first closes the loading dialog, then
     * reports through UrlConstant.callback, which the start methods assign before sending the
     * request.
     */
    private HttpsHandler managerHandler = new HttpsHandler() {
        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
            dismissDialog();
            UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "网络访问错误");
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            dismissDialog();
            Gson gson = new Gson();
            // A failure body is parsed as ApiPayment so that the server's respMsg reaches the
            // caller as the failure text.
            ApiPayment app = gson.fromJson(msg.obj.toString(), ApiPayment.class);
            UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, app.getRespMsg());
        }

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);

            dismissDialog();
            Gson gson = new Gson();
            ApiPayment app = gson.fromJson(msg.obj.toString(), ApiPayment.class);
            // A missing or empty cash URL is reported as failure because no payment method is
            // open, instead of opening an empty page.
            if(TextUtils.isEmpty(app.getCashUrl())) {
                UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "您还没有开通任何缴费方式");
            }else {
                // DLwebViewActivity receives the URL under key "cashUrl", inside a Bundle stored
                // under the extra "bundle".
                Intent intent = new Intent(mContext, DLwebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cashUrl", app.getCashUrl());
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }

        }

        @Override
        public void onHttpSuccesses(Message msg) {
            super.onHttpSuccesses(msg);

            dismissDialog();
            Gson gson = new Gson();
            ApiPayment app = gson.fromJson(msg.obj.toString(), ApiPayment.class);
            // Marks this payment as running on the backend's default channel rather than on a
            // channel the caller chose.
            payInitType = false;
            // NoViewActivity receives the channel, order and app fields from the response, using
            // the same "bundle" extra layout.
            Intent intent = new Intent(mContext, NoViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("payChannelId", app.getPayChannelId());
            bundle.putString("extra", app.getExtra());
            bundle.putString("orderNo", app.getOrderNo());
            bundle.putString("channelId", app.getChannelId());
            bundle.putString("resultType", app.getResultType());
            bundle.putString("appId", app.getAppId());
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
            
        }
    };

    /**
     * 获取本次支付的订单号
     * 
     * @return
     */
    public static String getMchntOrderNo() {
        return mchntOrderNo;
    }

    /**
     * 获取本次支付的结果，未支付为null
     * 
     * @return
     */
    public static String getPayResult() {
        return payResult;

    }

    /**
     * 获取支付开始时间，以毫秒计
     * 
     * @return
     */
    public static String getPayStartTime() {
        return payStartTime;
    }

    /**
     * 获取支付类型
     * 
     * @return
     */
    public static String getPayType() {
        return payType;
    }

    /**
     * 细分版支付:唤起支付时间(按指定渠道支付),以毫秒计
     * 
     * @return
     */
    public static String getPayTypeCertainTime() {
        return payTypeCertainTime;
    }

    /**
     * 获取产生时的上下文
     * 
     * @return
     */
    public static Activity getmContext() {
        return mContext;
    }

    /**
     * 获取支付初始化的类型，true为按用户指定支付渠道初始化，false为按后台开启的默认支付渠道初始化
     * 
     * @return
     */
    public static boolean isPayInitType() {
        return payInitType;
    }

    /**
     * 告知支付结果，true为成功，false为失败
     * 
     * @param success
     */
    public static void reportPayResult(boolean success) {
        // Both branches stamp payResultCallbackTime, notify the stored callback, record payResult
        // and call AppUtil.sendData(). Only success also closes the web activity.
        if(success) {
            DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis() + "";
            UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
            payResult = StringUtil.RESULT_PAY_SUCCESS;
            AppUtil.sendData();
            // The null check skips the finish call when no web activity instance is held.
            if(DLwebViewActivity.getDlv() != null) {
                DLwebViewActivity.getDlv().finish();
            }
        }else {
            DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis() + "";
            UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
            payResult = StringUtil.RESULT_PAY_FAIL;
            AppUtil.sendData();
        }
    }

    /**
     * Serializes the order to JSON with Gson, encrypts the bytes with the embedded RSA public key,
     * and Base64-encodes the result. If encryption throws, the trace is printed and the empty
     * string is sent instead.
     */
    private void placeOrder(DLOrder order) {
        String encryptedOrder = "";
        try {
            encryptedOrder = Base64Utils.encode(RSAUtil.encryptByPublicKey(new Gson().toJson(order).getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0dYM3DXkVg9q+WcNjBPWaUwKoeRMrwdE4p4F6fiztv/Ys6F5AxGCbFW5UfbtbQavMp9Rrg3+8mJ5/Lp8sjf471NFe6EvbCcVwJ63Q6fA4xVyCAE7mQdfAlpCk9WKN7Qa/HqwO/OM6JDyOyycnjnNi3f3K2tK/JbWd/SHYOSMEDQIDAQAB"));
        }catch(Exception e) {
            e.printStackTrace();
        }
        managerHandler.getHttpsResponse(mContext, "https://api.payserver.example/sdk/api/v1.0/cli/order/0", encryptedOrder, false, loadingDialog);
    }

    /**
     * Package-private so the handler can call it. Clearing the field lets showDialog build a fresh
     * dialog for the next payment.
     */
    final void dismissDialog() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Reuses the dialog while one is held. A new one is indeterminate, cannot be cancelled, and is
     * attached to mContext.
     */
    private void showDialog() {
        if(loadingDialog == null) {
            loadingDialog = ProgressDialog.show(mContext, "", "正在启动云支付...", true, false);
        }else {
            loadingDialog.show();
        }
    }

    public void startDLPaysdk(String signKey, String subject, int amount, String body, String outTradeNo, String notifyUrl, String cpChannel, String description, String extra, DLCallBack callBack) {
        try {
            // Millisecond timestamp stored as a decimal string, the same form used by
            // payTypeCertainTime and payResultCallbackTime.
            payStartTime = System.currentTimeMillis() + "";
            mchntOrderNo = outTradeNo;
            payInitType = true;// type为true，按用户指定支付渠道初始化下单
            orderInfo = new DLOrder();
            orderInfo.setAmount(amount);
            orderInfo.setAppid(appID);
            orderInfo.setBody(body);
            orderInfo.setClientIp(AppUtil.getLocalIpAddress());
            orderInfo.setMchntOrderNo(mchntOrderNo);
            orderInfo.setNotifyUrl(notifyUrl);
            orderInfo.setSubject(subject);
            orderInfo.setCpChannel(cpChannel);
            orderInfo.setDescription(description);
            orderInfo.setExtra(extra);
            // The staged channel is consumed here and cleared, so a later call without
            // payChannelId sends null.
            orderInfo.setPayChannelId(payChannel);
            payChannel = null;
            orderInfo.setVersion(version);
            // doSign receives the order only after every other field is set.
            orderInfo.setSignature(SignatureUtil.doSign(signKey, orderInfo));
            // 给用户弹窗
            showDialog();
            
            // 回调
            UrlConstant.callback = callBack;

            // orderInfo was assigned just above, so this branch is taken when callBack is null.
            // UrlConstant.callback is then null as well, so only the dialog is dismissed.
            if(orderInfo == null || callBack == null) {
                if(UrlConstant.callback != null) {
                    UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "参数不完整");
                }
                dismissDialog();
            }else {
                placeOrder(orderInfo);
            }
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stages the channel and records the time of this call before delegating. The base method
     * picks up payChannel and then clears it.
     */
    public void startDLPaysdk(String signKey, String subject, int amount, String body, String outTradeNo, String notifyUrl, String cpChannel, String description, String extra, String payChannelId, DLCallBack callBack) {
        payChannel = payChannelId;
        payTypeCertainTime = System.currentTimeMillis() + "";
        startDLPaysdk(signKey, subject, amount, body, outTradeNo, notifyUrl, cpChannel, description, extra, callBack);
    }

    /*
     * 使用调用方已生成的签名下单
     */
    public void startDLPaysdkWithSign(String signKey, String clientIp, String subject, int amount, String body, String outTradeNo, String notifyUrl, String cpChannel, String description, String extra, DLCallBack callBack) {
        // Follows startDLPaysdk, except that the client IP comes from the caller and signKey is
        // stored unchanged as the order's signature rather than used to compute one.
        try {
            payStartTime = System.currentTimeMillis() + "";
            mchntOrderNo = outTradeNo;
            payInitType = true;

            orderInfo = new DLOrder();
            orderInfo.setAmount(amount);
            orderInfo.setAppid(appID);
            orderInfo.setBody(body);
            orderInfo.setClientIp(clientIp);
            orderInfo.setMchntOrderNo(mchntOrderNo);
            orderInfo.setNotifyUrl(notifyUrl);
            orderInfo.setSubject(subject);
            orderInfo.setCpChannel(cpChannel);
            orderInfo.setDescription(description);
            orderInfo.setExtra(extra);
            orderInfo.setPayChannelId(payChannel);
            payChannel = null;
            orderInfo.setVersion(version);
            // 签名由调用方提供
            orderInfo.setSignature(signKey);
            // 给用户弹窗
            showDialog();
            
            // 回调
            UrlConstant.callback = callBack;

            if(orderInfo == null || callBack == null) {
                if(UrlConstant.callback != null) {
                    UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "参数不完整");
                }
                dismissDialog();
            }else {
                placeOrder(orderInfo);
            }
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel-specific form of startDLPaysdkWithSign. It stages payChannelId and records
     * payTypeCertainTime in the same way as the unsigned overload.
     */
    public void startDLPaysdkWithSign(String signKey, String clientIp, String subject, int amount, String body, String outTradeNo, String notifyUrl, String cpChannel, String description, String extra, String payChannelId, DLCallBack callBack) {
        payChannel = payChannelId;
        payTypeCertainTime = System.currentTimeMillis() + "";
        startDLPaysdkWithSign(signKey, clientIp, subject, amount, body, outTradeNo, notifyUrl, cpChannel, description, extra, callBack);
    }

}
