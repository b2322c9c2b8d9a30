/*
 * Reacts to an avatar change for ShowUserInfoActivity. A PersonalEntity result shows a success
 * toast, stores the new head URL and displays it. A failure always shows the same failure toast,
 * whatever the error code or text.
 */
package com.calsania.droid.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.calsania.droid.entity.PersonalEntity;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.ToastUtils;

class UserInfoAvatarListener implements OnBizListener {

	final ShowUserInfoActivity activity;

	UserInfoAvatarListener(ShowUserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBizSuccess(int resultCode, Object result) {
		activity.dismissProgressDialog();
		// If the result is not a PersonalEntity, only the dialog is closed and no toast appears.
		if (result instanceof PersonalEntity) {
			ToastUtils.showToast(activity.getApplicationContext(), "修改头像成功",
					Toast.LENGTH_SHORT);
			String headurl = ((PersonalEntity) result).getHeadurl();
			// An empty or null headurl leaves both the stored URL and the image unchanged.
			if (!TextUtils.isEmpty(headurl)) {
				UserDB.setHeadUrl(activity.getApplicationContext(), headurl);
				activity.headImageView
						.setImageURI(Uri.parse(headurl));
			}
		}
	}

	@Override
	public void onBizFailure(int errorCode, String error) {
		activity.dismissProgressDialog();
		ToastUtils.showToast(activity.getApplicationContext(), "修改头像失败",
				Toast.LENGTH_SHORT);

	}

	@Override
	public void onBizStatus(int status) {

	}

}
