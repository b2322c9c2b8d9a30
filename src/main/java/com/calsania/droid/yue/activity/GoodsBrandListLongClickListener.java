/*
 * Long-press listener for the brand list screen that returns true, which tells Android the long
 * press is consumed so no default long-press action follows.
 */
package com.calsania.droid.yue.activity;

import android.view.View;

/**
 * <p>明细：
 * 品牌商品界面的长按监听，消费长按事件
 */
class GoodsBrandListLongClickListener implements View.OnLongClickListener {

	final GoodsBrandListActivity goodsBrandListActivity;

	GoodsBrandListLongClickListener(GoodsBrandListActivity goodsBrandListActivity) {
		this.goodsBrandListActivity = goodsBrandListActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
