/*
 * Runs the password-reset page: the user enters a phone number, asks for an SMS code, then submits
 * that code with a new password. On creation the page asks the server whether an image code is
 * needed. PasswordSmsImgListener shows the image panel and calls refreshSmsImg only when that
 * check succeeds. From then on sendSmsCode requires the typed image code and sends it with the
 * deviceId that loaded the image. Both requests check their input first, show a progress dialog
 * and pass the outcome to a listener class.
 */
package com.calsania.droid.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calsania.droid.R;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.mode.BizEnableSmsImg;
import com.calsania.droid.mode.BizResetPwd;
import com.calsania.droid.mode.BizSendSmsPwd;
import com.calsania.droid.utils.JudgeMobileNumAndPassWord;
import com.calsania.droid.utils.TitleBuilder;
import com.calsania.droid.utils.ToastUtils;

/**
 *
 * 找回密码
 *
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText usernameEdit, authCodeEdit, passwordEdit;
	private Button clearUsernameButton, clearAuthCodeButton, clearPasswordButton;
	Button getCodeButton; // 获取验证码的button
	/**
	 * A 60-second countdown that ticks once a second; onDestroy cancels it so no tick arrives
	 * after the page is gone.
	 */
	CountDownTimer countDownTimer = new CodeCountDownTimer(this, 60 * 1000L, 1000L);

	// 图形验证码部分
	View smsImgPanel;
	ImageView smsImageView;
	private EditText smsImgEdit;

	View codeNotePanel;

	/**
	 * Id of the image code now on screen. refreshSmsImg replaces it on every load and sendSmsCode
	 * sends it, so the typed code must match the latest image. While the image panel is hidden it
	 * keeps its initial value.
	 */
	private String deviceId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews and before the image-code check, because the
		// check's listener uses smsImgPanel and smsImageView.
		setContentView(R.layout.page_reset_password);
		initViews();
		initTitleBar();
		// 检测是否启用短信图形验证码
		new BizEnableSmsImg(this).executeJob(new PasswordSmsImgListener(this));
	}

	private void initTitleBar() {
		TitleBuilder builder = new TitleBuilder(this);
		builder.setTitleText("找回密码")
		.setLeftImage(R.drawable.ic_topbar_back)
		.setLeftOnClickListener(this);
		applyTitleBarStyle(builder);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countDownTimer.cancel();
	}

	private void initViews() {
		smsImgPanel = findViewById(R.id.smsimg_panel);
		smsImageView = (ImageView) findViewById(R.id.iv_smsimg);
		smsImgEdit = (EditText) findViewById(R.id.et_smsimg);
		smsImageView.setOnClickListener(this);
		codeNotePanel = findViewById(R.id.code_note_panel);

		usernameEdit = (EditText) findViewById(R.id.et_reset_username);
		authCodeEdit = (EditText) findViewById(R.id.et_reset_authcode);
		passwordEdit = (EditText) findViewById(R.id.et_reset_password);
		getCodeButton = (Button) findViewById(R.id.bt_get_auth_code);
		clearUsernameButton = (Button) findViewById(R.id.bt_reset_clear_username);
		clearAuthCodeButton = (Button) findViewById(R.id.bt_reset_clear_auth_code);
		clearPasswordButton = (Button) findViewById(R.id.bt_reset_clear_password);
		getCodeButton.setOnClickListener(this);
		clearUsernameButton.setOnClickListener(this);
		clearAuthCodeButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		findViewById(R.id.bt_reset_confirm).setOnClickListener(this);
		usernameEdit.addTextChangedListener(new PasswordInputWatcher(this, usernameEdit, clearUsernameButton));
		authCodeEdit.addTextChangedListener(new PasswordInputWatcher(this, authCodeEdit, clearAuthCodeButton));
		passwordEdit.addTextChangedListener(new PasswordInputWatcher(this, passwordEdit, clearPasswordButton));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back arrow of the title bar; initTitleBar makes this page its click listener.
		case R.id.titlebar_iv_left:
			finish();
			break;
		case R.id.bt_get_auth_code:
			sendSmsCode();
			break;
		case R.id.bt_reset_confirm:
			resetPassword();
			break;
		case R.id.bt_reset_clear_username:
			usernameEdit.setText("");
			break;
		case R.id.bt_reset_clear_auth_code:
			authCodeEdit.setText("");
			break;
		case R.id.bt_reset_clear_password:
			passwordEdit.setText("");
			break;
		// Tapping the image loads a new one under a new deviceId.
		case R.id.iv_smsimg:
			refreshSmsImg();
			break;
		}
	}

	/**
	 * Loads a new image code under a new id, like RegisterActivity.refreshCaptcha.
	 */
	final void refreshSmsImg() {
		// Builds a new id from the Android ID followed by the current time in milliseconds, so
		// "abc" and 123 give "abc123" and each load differs from the last.
		deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
				+ System.currentTimeMillis();
		String url = UrlConstants.URL_GETCAPTCHAIMG + "?deviceId=" + deviceId + "&os=1&ver=2.0&appVer="
				+ MainApplication.sAppVer;
		// The image is fetched off the UI thread, but deviceId has already changed before the
		// image arrives.
		new ChangePasswordImageTask(this).execute(url);
	}

	/**
	 * 检查输入并发送短信验证码
	 */
	private void sendSmsCode() {
		String userName = usernameEdit.getText().toString().trim();
		if (userName.equals("")) {
			ToastUtils.showToast(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT);
		} else if (!JudgeMobileNumAndPassWord.isMobileNum(userName)) {
			ToastUtils.showToast(getApplicationContext(), "请输入正确手机号码", Toast.LENGTH_SHORT);
		} else {
			String smsImg = null;
			// The image code is required only while the panel is visible; otherwise smsImg stays
			// null and is sent as null.
			if (smsImgPanel.getVisibility() == View.VISIBLE) {
				smsImg = smsImgEdit.getText().toString().trim();
				if (TextUtils.isEmpty(smsImg)) {
					ToastUtils.showToast(getApplicationContext(), "请输入图形验证码", Toast.LENGTH_SHORT);
					return;
				}
			}
			// The dialog appears only after every check passes, so rejected input never leaves it
			// open.
			showProgressDialog("正在发送...", false);
			BizSendSmsPwd bizSendSms = new BizSendSmsPwd(this);
			bizSendSms.addParams(userName, deviceId, smsImg);
			bizSendSms.executeJob(new CodeSendListener(this));
		}
	}

	/**
	 * 检查输入并重置密码
	 */
	private void resetPassword() {
		Context context = getApplicationContext();
		String username = usernameEdit.getText().toString().trim();
		String authcode = authCodeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();

		// Checks run in order and only the first failure shows a toast; nothing is sent until all
		// pass. All three values are trimmed, so leading and trailing spaces never reach the
		// server.
		if (username.equals("")) {
			ToastUtils.showToast(context, "请输入手机号码", Toast.LENGTH_SHORT);
		} else if (!JudgeMobileNumAndPassWord.isMobileNum(username)) {
			ToastUtils.showToast(context, "请输入正确手机号码", Toast.LENGTH_SHORT);
		} else if (authcode.equals("")) {
			ToastUtils.showToast(context, "请输入验证码", Toast.LENGTH_SHORT);
		} else if (password.equals("")) {
			ToastUtils.showToast(context, "请输入新密码", Toast.LENGTH_SHORT);
		} else if (!JudgeMobileNumAndPassWord.isPassword(password)) {
			ToastUtils.showToast(context, "请输入6-12位字母、数字密码", Toast.LENGTH_SHORT);
		} else {
			showProgressDialog("正在提交...", false);
			BizResetPwd bizResetPwd = new BizResetPwd(this);
			// Arguments go in the order username, password, code, which is not the order the
			// fields were checked in.
			bizResetPwd.addParams(username, password, authcode);
			bizResetPwd.executeJob(new PasswordResetListener(this));
		}
	}

}
