/*
 * Runs the login page: phone-and-password sign-in, links to registration and password reset, and
 * sign-in through three third-party platforms. Password sign-in checks the input, shows a progress
 * dialog and passes the result to LoginBizListener. Third-party sign-in goes through
 * BizAuth3Platform, which needs the results of the activities it starts, so onActivityResult
 * forwards those results to it. saveTypedAccount and sendLoginBroadcast are package-private, so
 * other classes in this package can store the typed account and announce a finished login.
 */
package com.calsania.droid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brivarex.OpenShareAPI;
import com.calsania.droid.R;
import com.calsania.droid.mode.BizAuth3Platform;
import com.calsania.droid.mode.BizAuthorization;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.JudgeMobileNumAndPassWord;
import com.calsania.droid.utils.TitleBuilder;
import com.calsania.droid.utils.ToastUtils;

/**
 *
 * 用户登录
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the registration page; onActivityResult uses it to tell registration
	 * results apart from those of third-party authorization.
	 */
	private static final int REQUEST_REGISTER = 1;

	// 第三方授权
	private BizAuth3Platform auth3Platform;
	private EditText usernameEdit, passwordEdit;
	private Button clearUsernameButton, clearPasswordButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_login);
		initViews();
		initTitleBar();
	}

	private void initTitleBar() {
		TitleBuilder builder = new TitleBuilder(this);
		builder.setTitleText("登录")
		.setLeftImage(R.drawable.ic_topbar_back)
		.setLeftOnClickListener(this);
		applyTitleBarStyle(builder);
	}

	private void initViews() {
		usernameEdit = (EditText) findViewById(R.id.et_login_username);
		passwordEdit = (EditText) findViewById(R.id.et_login_password);
		clearUsernameButton = (Button) findViewById(R.id.bt_login_clear_username);
		clearPasswordButton = (Button) findViewById(R.id.bt_login_clear_password);
		clearUsernameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		// The watchers are attached before the remembered username is filled in below, so the
		// filled text already passes through the username watcher.
		usernameEdit.addTextChangedListener(new LoginInputWatcher(this, usernameEdit, clearUsernameButton));
		passwordEdit.addTextChangedListener(new LoginInputWatcher(this, passwordEdit, clearPasswordButton));
		findViewById(R.id.bt_login).setOnClickListener(this);
		findViewById(R.id.bt_register).setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
		findViewById(R.id.layout_login_sina).setOnClickListener(this);
		findViewById(R.id.layout_login_qq).setOnClickListener(this);
		findViewById(R.id.layout_login_weixin).setOnClickListener(this);

		// 记住的用户名
		usernameEdit.setText(UserDB.getUsername(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_iv_left:
			finish();
			break;
		case R.id.bt_login_clear_username:
			usernameEdit.setText("");
			break;
		case R.id.bt_login_clear_password:
			passwordEdit.setText("");
			break;
		case R.id.bt_login:
			checkInput();
			break;
		case R.id.bt_register:
			// Started for a result, so a successful registration can also close this page (see
			// onActivityResult).
			startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
			break;
		case R.id.forget_password:
			// Started without a result; the reset page does not report back here.
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.layout_login_sina:
			authThirdPlatform(OpenShareAPI.THIRD_PLATFORM_SINA);
			break;
		case R.id.layout_login_qq:
			authThirdPlatform(OpenShareAPI.THIRD_PLATFORM_QQ);
			break;
		case R.id.layout_login_weixin:
			authThirdPlatform(OpenShareAPI.THIRD_PLATFORM_WEIXIN);
			break;
		}
	}

	/**
	 * 检查输入并登录
	 */
	private void checkInput() {
		Context context = getApplicationContext();
		String username = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();

		// The checks run in the same order as on the reset page, but here the password is only
		// checked for being empty, not for its format.
		if (username.equals("")) {
			ToastUtils.showToast(context, "请输入手机号码", Toast.LENGTH_SHORT);
		} else if (!JudgeMobileNumAndPassWord.isMobileNum(username)) {
			ToastUtils.showToast(context, "请输入正确手机号码", Toast.LENGTH_SHORT);
		} else if (password.equals("")) {
			ToastUtils.showToast(context, "请输入密码", Toast.LENGTH_SHORT);
		} else {
			showProgressDialog("正在登录…", false);
			BizAuthorization bizAuth = new BizAuthorization(this);
			bizAuth.addParams(username, password);
			bizAuth.executeJob(new LoginBizListener(this));
		}
	}

	private void authThirdPlatform(int shareMedia) {
		// 第三方授权
		showProgressDialog("启动授权…", false);
		// A new authorizer is made for each attempt and kept in the field, so onActivityResult can
		// pass it the results of the platform's screens.
		auth3Platform = new BizAuth3Platform(this);
		auth3Platform.authRegister(shareMedia, new LoginStatusListener(this));
	}

	/**
	 * The shop screens (yue) read the account typed here under "username" and "password".
	 */
	final void saveTypedAccount() {
		// Stores the trimmed text under fixed keys. The values are read from the fields at call
		// time, so the call must come before the fields are cleared.
		UserDB.setStringValue(this, "username", usernameEdit.getText().toString().trim());
		UserDB.setStringValue(this, "password", passwordEdit.getText().toString().trim());
	}

	/**
	 * Announces the login and closes the page: its openers only listen for this event.
	 */
	final void sendLoginBroadcast() {
		// A local broadcast with action "wwaction_login_event" and "wwlogin_status" set to 1;
		// receivers outside this process never see it.
		Intent intent = new Intent("wwaction_login_event");
		intent.putExtra("wwlogin_status", 1);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		// RESULT_OK is set before finish, so a caller that started this page for a result also
		// learns of the login.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功即已登录
		if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
			// A finished registration closes this page directly, without the login broadcast or a
			// result code.
			finish();
		} else if (auth3Platform != null) {
			// Every other result, including a cancelled registration, goes to the authorizer, but
			// only after a third-party sign-in has been started.
			auth3Platform.onActivityResult(requestCode, resultCode, data);
		}
	}

}
