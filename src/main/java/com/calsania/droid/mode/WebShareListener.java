/*
 * Adapts BizShareWork's share events to a WebWork page. Progress start and end go to the page
 * listener, a finished share follows the server's ShareCallback, and an error becomes a toast. On
 * finish it may open the next url in a new WebActivity, shows the tip, asks other pages to
 * refresh, and then either closes the activity or reloads the page.
 */
package com.calsania.droid.mode;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.constants.ActionConstants;
import com.calsania.droid.entity.ShareCallback;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.utils.ToastUtils;

class WebShareListener implements BizShareWork.ShareWorkListener {
	final WebWork work;

	WebShareListener(WebWork work) {
		this.work = work;
	}

	@Override
	public void startWork() {
		if (work.listener != null) {
			work.listener.startProgress();
		}
	}

	@Override
	public void endWork() {
		if (work.listener != null) {
			work.listener.endProgress();
		}
	}

	@Override
	public void onShareFinish(ShareCallback result) {
		// These defaults mean no next page, keep the page open and no toast, so a null result
		// still refreshes other pages and reloads this one.
		String url = "";
		int closePage = 0;
		String message = "";
		if (result != null) {
			// 跳转下一页
			url = result.getUrl();
			// 关闭当前页
			closePage = result.getClose();
			// 提示Toast
			message = result.getTip();
		}

		if (!TextUtils.isEmpty(url)) {
			// 跳转下一页
			Intent intent = new Intent(work.context, WebActivity.class);
			intent.putExtra("url", url);
			work.activity.startActivity(intent);
		}

		if (!TextUtils.isEmpty(message))
			ToastUtils.showToast(work.context, message, Toast.LENGTH_LONG);

		// 通知它页刷新
		ActionConstants.notifyOtherPageRefresh();

		WebWork.LOG.i("callback finish");

		// Only exactly 1 closes the page. Any other value, including 0 from a null result, reloads
		// it. Any WebActivity opened above is started before this activity finishes.
		if (closePage == 1) { // 关闭当前页
			work.activity.finish();
		} else { // 重新加载当前页
			if (work.listener != null) {
				work.listener.reloadPage();
			}
		}
	}

	@Override
	public void onShareError(int errCode, String msg) {
		// NetApiConstants turns the code and the server text into the message to show; if that
		// message is empty, nothing is shown.
		String info = NetApiConstants.getMessage(errCode, msg);
		if (!TextUtils.isEmpty(info))
			ToastUtils.showToast(work.activity, info, Toast.LENGTH_SHORT);
	}

	/**
	 * A cancelled share needs no response from the page.
	 */
	@Override
	public void onShareCancel() {

	}

}
