/*
 * Hosts a web cashier page in a full-screen WebView and turns the page's JavaScript calls into
 * native payment flows and one reported outcome. The page drives everything through the "dopay"
 * bridge: startPayWay hands the order JSON to the alipay or bfb helper, to the WeChat SDK, or
 * loads it as a URL, and callback, acfinish or the back key end the session. Each ending stamps
 * payResultCallbackTime, stores DLPayManager.payResult, notifies UrlConstant.callback, calls
 * AppUtil.sendData and finishes the activity. Native SDK outcomes come back through resulthandler,
 * and external apps return through request code 20.
 */
package com.aldalin.dlpaysdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldalin.dlpaysdk.alipay.DLAlipay;
import com.aldalin.dlpaysdk.bfb.DLpayBFB;
import com.aldalin.dlpaysdk.callback.DLPayResulthandler;
import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.aldalin.dlpaysdk.util.AppUtil;
import com.aldalin.dlpaysdk.wx.DLWXPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class DLwebViewActivity extends Activity {
	WebView webView;
	private String cashUrl;
	String alipayCode = "alipay";
	String bfbCode="bfb";
	String wechatCode="wechat";
	/**
	 * Stamped in onCreate as epoch milliseconds in text form, and read by other classes through
	 * the static getter alongside payResultCallbackTime.
	 */
	private static String payShowTime;
	public static String payResultCallbackTime;
	protected ProgressDialog loadingDialog;

	/**
	 * Created as a field when the activity is constructed, so it runs on the main thread.
	 * JavaScript bridge methods do not run there, so they post URLs here for the WebView to load.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			webView.loadUrl(msg.obj.toString());
		}
	};
	private static DLwebViewActivity dlv = null;

	public static DLwebViewActivity getDlv() {
		return dlv;
	}

	/**
	 * Setting the field to null makes the next loadDialog build a new dialog instead of re-showing
	 * the one just dismissed.
	 */
	public void dismissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Called on every page start, so a page redirect reuses the one dialog. It is indeterminate
	 * and not cancelable, so only onPageFinished or onDestroy removes it.
	 */
	public void loadDialog() {
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.show(DLwebViewActivity.this, "",
					"正在加载...", true, false);
		} else {
			loadingDialog.show();
		}

	}
	
	public static String getPayResultCallbackTime() {
		return payResultCallbackTime;
	}
	
	public static String getPayShowTime() {
		return payShowTime;
	}

	public static void setPayShowTime(String payShowTime) {
		DLwebViewActivity.payShowTime = payShowTime;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Code 20 is the request code used in shouldOverrideUrlLoading, so returning from any
		// external app asks the page to check the payment through its payResult() function.
		case 20:
			webView.loadUrl("javascript:payResult()");
			break;

		}

	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		payShowTime = System.currentTimeMillis()+"";
		// Expects the launching intent to carry a "bundle" extra holding "cashUrl". The page is
		// then loaded from cashUrl with "/0" appended.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");

		cashUrl = bundle.getString("cashUrl");
		
		// The static reference lets other classes reach the live activity through getDlv.
		dlv = this;
		webView = new WebView(DLwebViewActivity.this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void callback(String result, String msg) {
				payResultCallbackTime = System.currentTimeMillis()+"";
				if (TextUtils.equals("0", result)) {

				} else {
					if (TextUtils.equals("3", result)) {
						showDialog("", msg, "确定");

					} else if (TextUtils.equals("2", result)) {

						DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS,
								StringUtil.USER_PAY_SUCCESS);
						AppUtil.sendData();
						finish();

					} else if (TextUtils.equals("4", result)) {
						
						DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL,
								StringUtil.USER_PAY_FAIL);
						AppUtil.sendData();
						finish();

					} else {
						
						DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING,
								StringUtil.USER_PAY_ING);
						AppUtil.sendData();
						finish();

					}
				}

			}

			@JavascriptInterface
			public void startPayWay(final String type, final String json) {
				DLPayManager.payTypeCertainTime = System.currentTimeMillis()+"";
				if (TextUtils.equals(type, alipayCode)) {
					DLPayManager.payType = "alipay_sdk";
					DLAlipay dlAlipay = new DLAlipay(
							DLwebViewActivity.this, DLwebViewActivity.this.resulthandler);
					dlAlipay.aliPay(json);
				} else if (TextUtils.equals(type, bfbCode)) {
					DLPayManager.payType = "bfb_sdk";
					DLpayBFB dlpayBFB = new DLpayBFB(DLwebViewActivity.this, DLwebViewActivity.this.resulthandler);
					dlpayBFB.BFBPay(json);
				} else if (TextUtils.equals(type, wechatCode)) {
					DLPayManager.payType = "wechat";
					Message message = new Message();
					message.obj = json;
					handler.sendMessage(message);
				}
			}

			@JavascriptInterface
			public void startPayWay(final String type, final String json, final String wxid, final String resultType){
				if (TextUtils.equals(type, wechatCode)) {
					DLPayManager.payTypeCertainTime = System.currentTimeMillis()+"";
					if(resultType.equals("1")){
						boolean isWX = AppUtil.isWeixinAvailable(DLwebViewActivity.this);
						if(!isWX)
						{
							DLPayManager.payType = "wechat_sdk";
							payResultCallbackTime = System.currentTimeMillis()+"";
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL,
									"未发现有效应用");
							DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
							AppUtil.sendData();
							finish();
						}
						else{
							DLPayManager.payType = "wechat_sdk";
							IWXAPI msgApi =
							WXAPIFactory.createWXAPI(DLwebViewActivity.this,wxid);
							// The API object is created and registered with the wxid supplied by
							// the page before DLWXPay receives it.
							msgApi.registerApp(wxid);
							DLWXPay dlwxPay = new DLWXPay(DLwebViewActivity.this,msgApi);
							dlwxPay.wxPay(json);
						}
					}
					else if(resultType.equals("0"))
					{
						DLPayManager.payType = "wechat";
						Message message = new Message();
						message.obj = json;
						handler.sendMessage(message);
					}

				}

			}
			@JavascriptInterface
			public void acfinish() {
				payResultCallbackTime = System.currentTimeMillis()+"";
				DLPayManager.payResult = StringUtil.RESULT_PAY_CANCEL;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCEL,
						StringUtil.USER_PAY_CANCEL);
				AppUtil.sendData();
				finish();

			}

		}, "dopay");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Cashier pages (http/https on the itppay or linkyun domain) stay in the WebView; anything else is handed to an external app
				Uri uri = Uri.parse(url);
				String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
				if (String.valueOf(uri.getScheme()).matches("(?i)https?")
						&& host.matches("([^.]+\\.)*(itppay|linkyun)\\.[^.]+")) {
					webView.loadUrl(url);
				} else {

					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						// Results return through onActivityResult with code 20. If no app can open
						// the URL, a failure is reported but the activity stays open.
						startActivityForResult(intent, 20);
					} catch (Throwable e) {
						payResultCallbackTime = System.currentTimeMillis()+"";
						DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL,
								"应用异常");
						AppUtil.sendData();
					}
				}
				// Returning true in every case means the WebView never loads the URL by itself.
				// Cashier URLs are loaded explicitly above.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissDialog();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load, so the page never loads over a
				// connection that fails validation.
				handler.cancel();
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				// Alerts are confirmed at once without showing anything, so page scripts are never
				// blocked waiting on a dialog.
				result.confirm();
				return true;
			}
		});

		webView.loadUrl(cashUrl+"/0");

		setContentView(webView);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (webView.canGoBack()) {
				webView.goBack();
				// use the WebView's history
			} else {
				payResultCallbackTime = System.currentTimeMillis()+"";
				DLPayManager.payResult = StringUtil.RESULT_PAY_CANCEL;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCEL,
						StringUtil.USER_PAY_CANCEL);
				AppUtil.sendData();
				finish();
			}

			// The back key is always consumed, so the system never closes the activity without a
			// result being reported.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives outcomes from DLAlipay and DLpayBFB. A cancel only tells the page through
	 * cancelPay() and keeps the cashier open so another method can be tried. Fail and success are
	 * reported as they are, and any other value is reported as in progress before finishing.
	 */
	DLPayResulthandler resulthandler = new DLPayResulthandler() {

		@Override
		protected void dlPayresult(String result,String msg) {
			payResultCallbackTime = System.currentTimeMillis()+"";
			if (TextUtils.equals(StringUtil.RESULT_PAY_CANCEL, result)) {
				DLwebViewActivity.this.webView.loadUrl("javascript:cancelPay()");

			} else {

				if (result.equals(StringUtil.RESULT_PAY_FAIL)) {
					DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
					UrlConstant.callback.dlPayResult(result,
							StringUtil.USER_PAY_FAIL);

				} else if (result.equals(StringUtil.RESULT_PAY_SUCCESS)) {
					DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
					UrlConstant.callback.dlPayResult(result,
							StringUtil.USER_PAY_SUCCESS);

				} else {
					DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
					UrlConstant.callback.dlPayResult(result,
							StringUtil.USER_PAY_ING);

				}
				AppUtil.sendData();
				finish();
			}

		}

	};

	/**
	 * Shared by the page's "3" outcome. The dialog cannot be dismissed by back or an outside tap,
	 * only by its single button.
	 */
	public void showDialog(String title, String msg, String button) {
		AlertDialog.Builder build = new AlertDialog.Builder(
				DLwebViewActivity.this);
		build.setTitle(title);
		build.setMessage(msg);
		build.setPositiveButton(button,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		build.setCancelable(false);
		AlertDialog alert = build.create();
		alert.show();
	}
}
