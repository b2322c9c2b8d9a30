package com.calsania.droid.yue.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class PersonalCenterScoreHandler extends Handler {
	
	final Fragment_personal_center personalCenter;

	PersonalCenterScoreHandler(Fragment_personal_center personalCenter) {
		
		this.personalCenter = personalCenter;
		
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:

			// Code 1 carries the score string in obj, as ScoreRequestCallBack sends it; other
			// codes are ignored.
			String score = (String) msg.obj;

			SharedPreferences sf = personalCenter.getActivity()
					.getSharedPreferences("user", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sf.edit();

			editor.putString("score", score);

			// commit writes to disk synchronously before the text is updated.
			editor.commit();

			personalCenter.integralText.setText(score);

			break;

		}

	}

}
