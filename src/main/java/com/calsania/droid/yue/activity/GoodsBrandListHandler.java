/*
 * Handler through which the brand list screen is told to show its poor-network image: message 10
 * sets that drawable on noNetImage and makes it visible, and any other code is ignored.
 */
package com.calsania.droid.yue.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calsania.droid.R;

/**
 * 明细：
 * 品牌商品界面的消息处理器，网络不佳时显示提示图片。
 */
class GoodsBrandListHandler extends Handler {

	final GoodsBrandListActivity goodsBrandListActivity;

	GoodsBrandListHandler(GoodsBrandListActivity goodsBrandListActivity) {
		this.goodsBrandListActivity = goodsBrandListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what is read; arg1, arg2 and obj play no part.
		switch (msg.what) {
        // 10：显示网络不佳的提示图片
        case 10:
            goodsBrandListActivity.noNetImage.setImageResource(R.drawable.netnotgood);
            goodsBrandListActivity.noNetImage.setVisibility(View.VISIBLE);
			break;
		}
	}
}
