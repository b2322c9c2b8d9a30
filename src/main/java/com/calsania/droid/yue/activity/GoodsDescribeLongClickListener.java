/*
 * Long-press listener for the product description screen that returns true, so Android treats the
 * long press as consumed and runs no default action.
 */
package com.calsania.droid.yue.activity;

import android.view.View;

/**
 * <p>明细：
 * 商品描述界面的长按监听，消费长按事件
 */
class GoodsDescribeLongClickListener implements View.OnLongClickListener {

	final GoodsDescribeActivity goodsDescribeActivity;

	GoodsDescribeLongClickListener(GoodsDescribeActivity goodsDescribeActivity) {
		this.goodsDescribeActivity = goodsDescribeActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
