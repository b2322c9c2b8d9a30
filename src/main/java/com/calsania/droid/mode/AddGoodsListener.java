/*
 * Handles the result of an add-to-list business job. On success with a PrizeDetailEntity it stores
 * the prize locally, broadcasts a cart change through the owning WebWork and shows a toast. Any
 * failure only shows a toast.
 */
package com.calsania.droid.mode;

import android.widget.Toast;

import com.calsania.droid.entity.PrizeDetailEntity;
import com.calsania.droid.utils.MyDbUtils;
import com.calsania.droid.utils.ToastUtils;

class AddGoodsListener implements OnBizListener {
	final WebWork work;

	AddGoodsListener(WebWork work) {
		this.work = work;
	}

	@Override
	public void onBizSuccess(int jobCode, Object result) {
		// Results of any other type are ignored: no toast and no broadcast.
		if (result instanceof PrizeDetailEntity) {
			PrizeDetailEntity entity = (PrizeDetailEntity) result;
			MyDbUtils.addGoodsToDB(entity.getPrize());
			work.broadcastCartChange();
			ToastUtils.showToast(work.context, "成功添加到清单!", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onBizFailure(int jobCode, String msg) {
		ToastUtils.showToast(work.context, "添加失败!", Toast.LENGTH_SHORT);
	}

	@Override
	public void onBizStatus(int statusCode) {

	}

}
