/*
 * Counts down a product's remaining time on GoodsDescribeActivity. Each tick splits the remaining
 * milliseconds into days, hours, minutes and seconds, stores them on the activity and writes a
 * formatted string to timeText, leaving out leading units that are zero.
 */
package com.calsania.droid.yue.activity;

import android.os.CountDownTimer;

/**
 * <p>明细：
 * 商品剩余时间倒计时
 */
class GoodsDescribeCountdownTimer extends CountDownTimer {

	final GoodsDescribeActivity goodsDescribeActivity;

	GoodsDescribeCountdownTimer(GoodsDescribeActivity goodsDescribeActivity, long millisInFuture,
								   long countDownInterval) {
		// CountDownTimer calls onTick every countDownInterval ms until millisInFuture has elapsed;
		// nothing ticks until start() is called.
		super(millisInFuture, countDownInterval);
		this.goodsDescribeActivity = goodsDescribeActivity;
	}

	// 计算天、小时、分、秒
	@Override
	public void onTick(long millisUntilFinished) {
        // Worked example: 90061000 ms gives 1 day, leaving 3661000, which gives 1 hour, leaving
        // 61000, which gives 1 minute and 1 second. Integer division truncates, so 1999 ms shows
        // as 1 second.
        goodsDescribeActivity.leftTimeDays = millisUntilFinished / 86400000;
        goodsDescribeActivity.leftTimeHours = (millisUntilFinished - goodsDescribeActivity.leftTimeDays * 86400000) / 3600000;
        goodsDescribeActivity.leftTimeMinutes = (millisUntilFinished - goodsDescribeActivity.leftTimeDays * 86400000 - goodsDescribeActivity.leftTimeHours * 3600000) / 60000;
        goodsDescribeActivity.leftTimeSeconds = (millisUntilFinished - goodsDescribeActivity.leftTimeDays * 86400000 - goodsDescribeActivity.leftTimeHours * 3600000 - goodsDescribeActivity.leftTimeMinutes * 60000) / 1000;
        goodsDescribeActivity.timeText.setText(formatCountdown(goodsDescribeActivity.leftTimeDays,
                goodsDescribeActivity.leftTimeHours,
                goodsDescribeActivity.leftTimeMinutes,
                goodsDescribeActivity.leftTimeSeconds));
	}

	// 格式化
	private String formatCountdown(long d, long h, long m, long s) {
		// The largest nonzero unit decides which units appear; with 0 days and 2 hours, only
		// hours, minutes and seconds are joined.
		if (d > 0) {
			return "" + d + "" + h + "" + m + "" + s + "";
		} else if (h > 0) {
			return "" + h + "" + m + "" + s + "";
		} else if (m > 0) {
			return "" + m + "" + s + "";
		}
		// Under one minute only seconds remain, including 0 on a final tick.
		return "" + s + "";
	}

	@Override
	public void onFinish() {

	}
}
