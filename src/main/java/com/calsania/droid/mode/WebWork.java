package com.calsania.droid.mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.activity.MainPageActivity;
import com.calsania.droid.activity.RegisterActivity;
import com.calsania.droid.activity.ShowDanActivity;
import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.PageCommonData;
import com.calsania.droid.mode.pay.AiBeiPayWork;
import com.calsania.droid.mode.pay.AliPayWork;
import com.calsania.droid.mode.pay.HeePayWork;
import com.calsania.droid.mode.pay.PayWork;
import com.calsania.droid.mode.pay.TpPayWork;
import com.calsania.droid.mode.pay.WxPayWork;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.utils.MyDbUtils;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.UrlUtils;

import java.util.Map;

public class WebWork {

	static Logger LOG = Logger.getLogger(WebWork.class.getSimpleName());
	
	public interface WebWorkListener {
		
		void onStartInsertOrder(String piId, String pic);
		
		void reloadPage();
		
		void startProgress();
		
		void endProgress();
		
	}
	
	Fragment fragment;

	Activity activity;
	
	Context context;
	
	WebWorkListener listener;
	
	PayWork payWork = null;
	
	private BizShareWork shareWork;
	
	/**
	 * The fragment must be attached when this is constructed, because its activity and the
	 * application context are captured once here.
	 */
	public WebWork(Fragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
		this.context = activity.getApplicationContext();
	}
	
	public void setListener(WebWorkListener listener) {
		this.listener = listener;
	}

	public void handleUrl(String pUrl) {
		if (isDuobaoUrl(pUrl)) {
			dispatchCustomUrl(pUrl);
		} else {
			openExternalUrl(pUrl);
		}
	}
	
	private boolean isDuobaoUrl(String pUrl) {
		return pUrl.startsWith("duobao://");
	}

	private void dispatchCustomUrl(String pUrl) {
		LOG.i("custom url : " + pUrl);
		if (pUrl.equals("duobao://tologin")) {
			gotoLogin(pUrl);
		} else if (pUrl.startsWith("duobao://register")) {
			gotoRegister(pUrl);
		} else if (pUrl.startsWith("duobao://showorder")) {
			gotoOrderShow(pUrl);
		} else if (pUrl.startsWith("duobao://addlist")) {
			addToOrderList(pUrl);
		} else if (pUrl.startsWith("duobao://recharge")) {
			openRecharge(pUrl);
		} else if (pUrl.startsWith("duobao://goShare")) {
			goShare(pUrl);
		} else if (pUrl.equals("duobao://prizelist")) {
			openPrizeList(pUrl);
		} else if (pUrl.startsWith("duobao://openlist")) {
			openOrderList(pUrl);
		} else if (pUrl.startsWith("duobao://settle")) {
			settle(pUrl);
		} else if (pUrl.startsWith("duobao://openMarket")) {
			openMarket(pUrl);
		} else if (pUrl.startsWith("duobao://openBrowser")) {
			openBrowser(pUrl);
		} else {
			LOG.w("unknown custom url : " + pUrl);
		}
	}
	
	private void openExternalUrl(String pUrl) {
		// Any url starting with http, https included, opens in WebActivity. Anything else becomes
		// an ACTION_VIEW intent, and a failure to start it is only printed.
		if (pUrl.startsWith("http") || pUrl.startsWith("https")) {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("url", pUrl);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void gotoLogin(String pUrl) {
		openLoginPage();
	}
	
	private void openLoginPage() {
		Intent intent = new Intent(context, LoginActivity.class);
		fragment.startActivity(intent);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LOG.d("onActivityResult,  resultCode:" + resultCode
				+ ", requestCode : 0x" + Integer.toHexString(requestCode));
		// Every result is forwarded to the share work and the payment work whenever they exist;
		// the request code is not filtered here.
		if (shareWork != null) {
			shareWork.onActivityResult(requestCode, resultCode, data);
		}
		if (null != payWork) {
			payWork.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void gotoRegister(String pUrl) {
		Map<String, String> params = UrlUtils.getUrlParams(pUrl);
		String numberPhone = params.get("phone");
		
		Intent intent = new Intent(context, RegisterActivity.class);
		// The phone extra is added only when the link carries a non-empty phone parameter.
		if (!TextUtils.isEmpty(numberPhone)) {
			intent.putExtra("phoneNumber", numberPhone);
		}
		fragment.startActivity(intent);
	}
	
	private void gotoOrderShow(String pUrl) {
		Map<String, String> params = UrlUtils.getUrlParams(pUrl);
		String piId = params.get("piId");

		// A link without piId does nothing.
		if (!TextUtils.isEmpty(piId)) {
			Intent intent = new Intent(context, ShowDanActivity.class);
			intent.putExtra("piId", piId);
			fragment.startActivity(intent);
		}
	}
	
	private void addToOrderList(String pUrl) {
		Map<String, String> params = UrlUtils.getUrlParams(pUrl);
		String piId = params.get("piId");
		String pic = params.get("pic");
		
		if (!TextUtils.isEmpty(piId)) {
			// The server request is started first, and onStartInsertOrder is called right away
			// without waiting for it. The request's reply goes separately to AddGoodsListener.
			insertOrder(piId);
			if (listener != null) {
				listener.onStartInsertOrder(piId, pic);
			}
		}
	}
	
	private void insertOrder(String pPiId) {
		BizPrizeDetail bizPrizeDetail = new BizPrizeDetail(context);
		bizPrizeDetail.addParams(pPiId);
		bizPrizeDetail.executeJob(new AddGoodsListener(this));
	}
	
	private void openPrizeList(String pUrl) {
		Intent intent = new Intent(context, MainPageActivity.class);
		intent.putExtra("wwtab_type", "prizelist");
		activity.startActivity(intent);
	}
	
	private void openOrderList(String pUrl) {
		Intent intent = new Intent(context, MainPageActivity.class);
		intent.putExtra("wwtab_type", "openlist");
		activity.startActivity(intent);
	}
	
	private void openMarket(String pUrl) {
		Map<String, String> params = UrlUtils.getUrlParams(pUrl);
		String packageName = params.get("parameter");
		// Without a parameter, the market page for this app's own package opens. If no market app
		// can handle the intent, a toast asks the user to install one.
		if (TextUtils.isEmpty(packageName)) {
			packageName = context.getPackageName();
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + packageName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			ToastUtils.showToast(context, "请安装应用市场", Toast.LENGTH_SHORT);
		}
	}
	
	private void openBrowser(String pUrl) {
		Map<String, String> params = UrlUtils.getUrlParams(pUrl);
		String url = params.get("url");
		// Only a missing url is skipped; an empty one still builds an intent.
		if (url != null) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void openRecharge(String pUrl) {
		// The recharge page requires a login; otherwise the login page opens instead.
		if (UserDB.isLogined(context)) {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("url", UrlConstants.URL_PAGE_RECHARGE);
			activity.startActivity(intent);
		} else {
			openLoginPage();
		}
	}
	
	private void settle(String pUrl) {
		Map<String, String> params = UrlUtils.getUrlParams(pUrl);
		// callback and total are read through SafetyHelper.parseInt; the other values stay raw
		// strings.
		int callback = SafetyHelper.parseInt(params.get(
				"callback"));
		int total = SafetyHelper.parseInt(params.get("total"));
		String platform = params.get("platform");
		String type = params.get("type");
		String fullParameter = params.get("parameter");
		// Only the part before the first '_' is passed to the payment
		String parameter = fullParameter;
		// For example, parameter 123_456_789 gives 123 for the payment. The full text still goes
		// to the pay listener and to the exchange page.
		if (!TextUtils.isEmpty(fullParameter)) {
			String[] reps = fullParameter.split("_");
			if (reps != null && reps.length > 0) {
				parameter = reps[0];
			}
		}
		// Only a total above zero starts a payment; any other total goes straight to the order
		// exchange page.
		if (total > 0) {
			startPayment(total, platform, callback, type, parameter,
					fullParameter);
		} else {
			openOrderExchange(type, fullParameter);
		}
	}

	private void startPayment(int total, String pPlatform, int callback,
			String type, String parameter, String fullParameter) {
		// The platform text picks the PayWork subclass, and both heepay variants share HeePayWork.
		// wxpay sets MainApplication.sSelfWeixinPay to true, and itppay sets it to false.
		if ("alipay".equals(pPlatform)) {
			payWork = new AliPayWork(activity);
		} else if ("wxpay".equals(pPlatform)) {
			MainApplication.sSelfWeixinPay = true;
			payWork = new WxPayWork(activity);
		} else if ("iapppay".equals(pPlatform)) {
			payWork = new AiBeiPayWork(activity);
		} else if ("heepay_wx".equals(pPlatform)
				|| "heepay_alipay".equals(pPlatform)) {
			payWork = new HeePayWork(activity);
		} else if ("itppay".equals(pPlatform)) {
			MainApplication.sSelfWeixinPay = false;
			payWork = new TpPayWork(activity);
		}
		// With no payment work, a toast reports the method as unsupported. Otherwise the listener
		// is attached before startPay, so it is in place for the outcome.
		if (null == payWork) {
			ToastUtils.showToast(context, "暂不支持,请选择其他方式支付!", Toast.LENGTH_SHORT);
		} else {
			payWork.setListener(new RechargePayListener(this, callback, type, 
					fullParameter, parameter));
			payWork.startPay(total, parameter, pPlatform);
		}
	}

	final void openOrderExchange(String pType, String pParameter) {
		// The full parameter is packed in PageCommonData for the exchange page, and the current
		// activity is finished at the end.
		PageCommonData pageData = new PageCommonData();
		pageData.addValue("parameter", pParameter);
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", UrlConstants.URL_PAGE_ORDEREXCHANGE);
		intent.putExtra("extra_pagedata", pageData);
		activity.startActivity(intent);
		
		// For type list, all local cart rows are deleted and a cart-change broadcast is sent.
		if (TextUtils.equals(pType, "list")) {
			MyDbUtils.deleteAll();
			broadcastCartChange();
		}
		activity.finish();
	}
	
	final void broadcastCartChange() {
		// A local broadcast with shop cart type 0; it stays within this app's process.
		Intent intent = new Intent("wwaction_shopcart_change");
		intent.putExtra("wwshopcart_type", 0);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	private void goShare(String pUrl) {
		String parameter = UrlUtils.getUrlParams(pUrl).get("parameter");
		share(parameter);
	}
	
	private void share(String pParameter) {
		// The share work is created once and reused for later shares, which also keeps it
		// available for onActivityResult forwarding.
		if (shareWork == null) {
			shareWork = new BizShareWork(activity, new WebShareListener(this));
		}
		shareWork.startShare(pParameter);
	}
	
}
