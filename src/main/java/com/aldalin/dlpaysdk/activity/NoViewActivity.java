/*
 * Runs a payment with no layout of its own: onCreate reads the channel, the payment string, the
 * order number, the WeChat mode and the app id from the "bundle" extra, shows a loading dialog,
 * and hands off to the matching wallet wrapper. Baidu wallet and Alipay report back through
 * resulthandler. Synchronous WeChat goes through the WeChat SDK. Asynchronous WeChat passes its
 * string to WXhandler, which either opens a payment URI and later asks the server for the result
 * in onActivityResult, or reads a numeric status. Ending paths record the callback time,
 * DLPayManager.payResult and the user callback, call AppUtil.sendData and finish.
 */
package com.aldalin.dlpaysdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.aldalin.dlpaysdk.alipay.DLAlipay;
import com.aldalin.dlpaysdk.bfb.DLpayBFB;
import com.aldalin.dlpaysdk.callback.DLPayResulthandler;
import com.aldalin.dlpaysdk.callback.WXPayResulthandler;
import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.aldalin.dlpaysdk.util.AppUtil;
import com.aldalin.dlpaysdk.wx.DLWXPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@SuppressLint("HandlerLeak")
@SuppressWarnings("deprecation")
public class NoViewActivity extends Activity {
	/**
	 * 支付类型
	 */
	private String payChannelId;
	/**
	 * 支付参数
	 */
	private String extra;
	/**
	 * 订单号
	 */
	static String orderNo;
	/**
	 * 微信同步ID
	 */
	private String appId;
	/**
	 * 微信支付方式："1" 同步，"0" 异步
	 */
	private String resultType;
	/**
	 * Null whenever no dialog exists; loadDialog creates it and dismissDialog clears it.
	 */
	protected ProgressDialog loadingDialog = null;

	WXPayResulthandler WXhandler = new WXPayResulthandler() {
		@Override
		protected void WXPayresult(String result, String wxresultType) {
			// Any wxresultType other than "weixin", compared without case, falls to the else
			// branch and is reported as a failure.
			if (wxresultType.equalsIgnoreCase("weixin")) {

				// A result holding "weixin" or "wechat" is treated as a URI to open with
				// ACTION_VIEW; request code 11 routes the return to onActivityResult, so the
				// activity stays open here.
				if (result.contains("weixin") || result.contains("wechat")) {
					if (AppUtil.isWeixinAvailable(NoViewActivity.this)) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(result));
						startActivityForResult(intent, 11);
					} else {
						// With no app to open the URI, the payment ends at once as a failure with
						// the "no valid app found" message.
						DLwebViewActivity.payResultCallbackTime = System
								.currentTimeMillis() + "";
						UrlConstant.callback.dlPayResult(
								StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
						DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
						AppUtil.sendData();
						finish();
					}
				} else {
					// Otherwise the result must be a numeric status string, or Integer.parseInt
					// throws; for example "2" becomes RESULT_PAY_SUCCESS, while "7" falls to
					// default and is reported as a failure.
					switch (Integer.parseInt(result)) {
					case 0:
					case 1:// 支付进行中
						DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
						UrlConstant.callback.dlPayResult(
								StringUtil.RESULT_PAY_ING,
								StringUtil.USER_PAY_ING);
						break;
					case 2:// 支付成功
						DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
						UrlConstant.callback.dlPayResult(
								StringUtil.RESULT_PAY_SUCCESS,
								StringUtil.USER_PAY_SUCCESS);
						break;
					case 3:// 支付失败
						DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
						UrlConstant.callback.dlPayResult(
								StringUtil.RESULT_PAY_FAIL,
								StringUtil.USER_PAY_FAIL);
						break;
					case 4:// 支付取消
						DLPayManager.payResult = StringUtil.RESULT_PAY_CANCEL;
						UrlConstant.callback.dlPayResult(
								StringUtil.RESULT_PAY_CANCEL,
								StringUtil.USER_PAY_CANCEL);
						break;
					default:
						DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
						UrlConstant.callback.dlPayResult(
								StringUtil.RESULT_PAY_FAIL,
								StringUtil.USER_PAY_FAIL);
						break;
					}

					// Each numeric status ends the activity, the pending statuses 0 and 1
					// included.
					DLwebViewActivity.payResultCallbackTime = System
							.currentTimeMillis() + "";
					AppUtil.sendData();
					finish();
				}
			} else {
				DLwebViewActivity.payResultCallbackTime = System
						.currentTimeMillis() + "";
				DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL,
						StringUtil.USER_PAY_FAIL);

				AppUtil.sendData();
				finish();
			}

		};
	};
	/**
	 * Maps the wrapper's result code onto StringUtil's codes: cancel, fail and success are matched
	 * in that order, and any other code is reported as in progress. The text sent to the callback
	 * comes from StringUtil, and every branch finishes the activity.
	 */
	private DLPayResulthandler resulthandler = new DLPayResulthandler() {
		@Override
		protected void dlPayresult(String result, String message) {
			// Set before the branches so that every outcome carries the time in milliseconds as a
			// string.
			DLwebViewActivity.payResultCallbackTime = System
					.currentTimeMillis() + "";
			if (TextUtils.equals(StringUtil.RESULT_PAY_CANCEL, result)) {
				DLPayManager.payResult = StringUtil.RESULT_PAY_CANCEL;
				UrlConstant.callback.dlPayResult(result,
						StringUtil.USER_PAY_CANCEL);

				AppUtil.sendData();
				finish();
			} else if (result.equals(StringUtil.RESULT_PAY_FAIL)) {
				DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
				UrlConstant.callback.dlPayResult(result,
						StringUtil.USER_PAY_FAIL);

				AppUtil.sendData();
				finish();
			} else if (result.equals(StringUtil.RESULT_PAY_SUCCESS)) {
				DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
				UrlConstant.callback.dlPayResult(result,
						StringUtil.USER_PAY_SUCCESS);

				AppUtil.sendData();
				finish();
			} else {
				DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
				UrlConstant.callback.dlPayResult(result,
						StringUtil.USER_PAY_ING);

				AppUtil.sendData();
				finish();
			}
		}
	};

	public void dismissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the field makes loadDialog create a new dialog instead of reusing a
			// dismissed one.
			loadingDialog = null;
		}
	}

	public void loadDialog() {
		if (loadingDialog == null) {
			// The dialog is indeterminate and cannot be cancelled, so it stays until dismissDialog
			// runs.
			loadingDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
		} else {
			// Shows the existing dialog again instead of creating a second one.
			loadingDialog.show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the return from the WeChat URI opened by WXhandler matters here. resultCode and
		// data are ignored, and the outcome is looked up by orderNo.
		if (requestCode == 11) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The query runs on a new thread, and its answer is posted to WXhandler as
					// msg.obj to be read like any other WeChat result.
					Message msg = new Message();
					msg.obj = AppUtil.queryPayResult(
							"https://payments.example/sdk/v1.0/payResult_sdk",
							orderNo);
					WXhandler.sendMessage(msg);
				}
			}).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry a Bundle under "bundle"; payChannelId, and resultType
		// for WeChat, are dereferenced without null checks.
		payChannelId = getIntent().getBundleExtra("bundle").getString(
				"payChannelId");
		extra = getIntent().getBundleExtra("bundle").getString("extra");
		orderNo = getIntent().getBundleExtra("bundle").getString("orderNo");
		resultType = getIntent().getBundleExtra("bundle").getString(
				"resultType");
		appId = getIntent().getBundleExtra("bundle").getString("appId");

		// The dialog is shown before dispatch; an unknown payChannelId, or a WeChat resultType
		// other than "1" or "0", starts nothing, and the activity waits for back or pause.
		loadDialog();
		if (payChannelId.equals("bfb")) {// 百度钱包
			DLPayManager.payType = "bfb_sdk";
			DLpayBFB dlpayBFB = new DLpayBFB(this, resulthandler);
			dlpayBFB.BFBPay(extra);
		} else if (payChannelId.equals("wechat")) {// 微信支付
			if (resultType.equals("1")) {// 微信同步
				if (!AppUtil.isWeixinAvailable(this)) {
					DLPayManager.payType = "wechat_sdk";
					DLwebViewActivity.payResultCallbackTime = System
							.currentTimeMillis() + "";
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL,
							"未发现有效应用");
					DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
					AppUtil.sendData();
					finish();
				} else {
					DLPayManager.payType = "wechat_sdk";
					// The app id is registered with the WeChat API before DLWXPay receives extra;
					// no result handler from this class is passed along this path.
					IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
					api.registerApp(appId);
					DLWXPay dlwxPay = new DLWXPay(this, api);
					dlwxPay.wxPay(extra);
				}
			} else if (resultType.equals("0")) {// 微信异步
				// In asynchronous mode extra itself is fed to WXhandler, so it must be either a
				// weixin or wechat URI or a numeric status.
				DLPayManager.payType = "wechat";
				Message msg = new Message();
				msg.obj = extra;
				WXhandler.sendMessage(msg);
			}

		} else if (payChannelId.equals("alipay")) {// 阿里支付
			DLPayManager.payType = "alipay_sdk";
			DLAlipay dlAlipay = new DLAlipay(this, resulthandler);
			dlAlipay.aliPay(extra);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog window from outliving the finished activity.
		dismissDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the payment and consumes the key; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissDialog();
			DLwebViewActivity.payResultCallbackTime = System
					.currentTimeMillis() + "";
			DLPayManager.payResult = StringUtil.RESULT_PAY_CANCEL;
			UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCEL,
					StringUtil.USER_PAY_CANCEL);

			AppUtil.sendData();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nothing shows the dialog again on resume, so it stays hidden after the user returns from
		// the wallet app.
		dismissDialog();
	}
}
