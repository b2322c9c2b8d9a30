/*
 * Handler that keeps GoodsDescribeActivity's favorite button and favorited flag in step. Messages
 * 1 and 2 show the selected icon and set the flag, while 3 shows the normal icon and clears it.
 * Only 1 and 3 also show a short Toast, and other codes are ignored.
 */
package com.calsania.droid.yue.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calsania.droid.R;

/**
 * 明细：
 * 根据收递来的消息更新收藏按钮和收藏状态。
 */
class GoodsDescribeHandler extends Handler {

	final GoodsDescribeActivity goodsDescribeActivity;

	GoodsDescribeHandler(GoodsDescribeActivity goodsDescribeActivity) {
		this.goodsDescribeActivity = goodsDescribeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 1 arrives from GoodsDescribeFavoriteCallback after a successful favorite
		// request.
		switch (msg.what) {
        // 1：标记为已收藏并提示
        case 1:
            goodsDescribeActivity.collectButton.setImageResource(R.drawable.ic_favor_deal_list_sel);
            Toast.makeText(goodsDescribeActivity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            // The flag changes in the same case as the icon, so the two stay consistent.
            goodsDescribeActivity.favorited = true;
			break;
		// 2：标记为已收藏，不提示
		case 2:
            goodsDescribeActivity.collectButton.setImageResource(R.drawable.ic_favor_deal_list_sel);
            goodsDescribeActivity.favorited = true;
			break;
        // 3：标记为未收藏并提示
        case 3:
            goodsDescribeActivity.collectButton.setImageResource(R.drawable.ic_favor_deal_list_nor);
            Toast.makeText(goodsDescribeActivity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            goodsDescribeActivity.favorited = false;
			break;
		}

	}
}
