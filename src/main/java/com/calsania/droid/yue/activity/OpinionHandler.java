/*
 * Handler for the feedback screen. Message 1, sent after a successful submit, thanks the user and
 * clears both input fields, and message 2, sent on failure, shows a short Toast. Other codes are
 * ignored.
 */
package com.calsania.droid.yue.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 根据网址连接，返回情况显示不同的Toast提示
 */
class OpinionHandler extends Handler {

	final OpinionActivity opinionActivity;

	OpinionHandler(OpinionActivity opinionActivity) {
		this.opinionActivity = opinionActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 发送意见反馈成功
		case 1:
			Toast.makeText(
					opinionActivity.getApplicationContext(),
					"您的意见反馈已收到，感谢您的宝贵意见！",
					Toast.LENGTH_SHORT).show();
			// 意见反馈成功后对输入框进行清空
			opinionActivity.opinionInput.setText("");
			// Fields are cleared only on success, so after a failure the text stays in place to be
			// sent again.
			opinionActivity.phoneInput.setText("");
			break;
			// 发送意见反馈失败
			case 2:
				Toast.makeText(
						opinionActivity.getApplicationContext(),
						"",
						Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
