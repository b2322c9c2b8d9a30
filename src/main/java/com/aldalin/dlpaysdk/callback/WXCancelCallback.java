package com.aldalin.dlpaysdk.callback;

/**
 * 微信支付取消回调（UrlConstant.wxcallback 的类型）
 */
public interface WXCancelCallback {
}
