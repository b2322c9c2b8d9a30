/*
 * Drives phone-number registration. The user requests an SMS code, first typing a captcha when one
 * is shown, then submits number, code and password, or authorizes through a third-party platform
 * instead. Every click goes through one onClick switch, which routes to sendSmsCode, checkInput
 * and doRegister, refreshCaptcha or authThirdPlatform. Each network step is a Biz request whose
 * result goes to a listener built with this activity. The captcha path shares deviceId between
 * refreshCaptcha and sendSmsCode, and the platform path needs onActivityResult to forward results
 * to the auth3Platform instance that authThirdPlatform creates.
 */
package com.calsania.droid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brivarex.OpenShareAPI;
import com.umeng.analytics.MobclickAgent;
import com.calsania.droid.R;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.mode.BizAuth3Platform;
import com.calsania.droid.mode.BizEnableSmsImg;
import com.calsania.droid.mode.BizRegister;
import com.calsania.droid.mode.BizSendSmsRegister;
import com.calsania.droid.utils.JudgeMobileNumAndPassWord;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.TitleBuilder;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.UiConfigUtils;

import java.io.InputStream;
import java.net.URL;

/**
 *
 * 用户注册
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	// 第三方授权
	private BizAuth3Platform auth3Platform;
	private Button confirmButton;
	private EditText usernameEdit, authCodeEdit, passwordEdit;
	private Button clearUsernameButton, clearAuthCodeButton, clearPasswordButton;
	Button getCodeButton; // 获取验证码的button
	private LinearLayout sinaLayout, qqLayout, weixinLayout; // 第三方登录布局
	/**
	 * Runs for 60 seconds and ticks once a second; onDestroy cancels it.
	 */
	CountDownTimer countDownTimer = new RegisterCountDownTimer(this, 60 * 1000L, 1000L);
	private CheckBox agreementCheckBox;
	// 是否显示明文密码
	private ToggleButton showPasswordToggle;

	/**
	 * Intent extra key that initData reads to prefill the phone number field.
	 */
	public static final String EXTRA_PHONENUMBER = "phoneNumber";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_register);
		// Views are looked up before text watchers are bound, because bindTextWatchers uses the
		// fields that initViews fills.
		initViews();
		bindTextWatchers();
		initTitleBar();
		initData();
	}
	
	/**
	 * Sets a default title and back icon first. When the shared UI config is valid and has a title
	 * bar section, its background color, text color and back icon replace the defaults, with the
	 * icon read from a file path.
	 */
	private void initTitleBar() {
		TitleBuilder builder = new TitleBuilder(this);
		builder.setTitleText("注册")
		.setLeftImage(R.drawable.ic_topbar_back)
		.setLeftOnClickListener(this);
		
		if (UiConfigUtils.sUcEntity.isValid()) {
			UiConfigEntity.UcTitleBar tb = UiConfigUtils.sUcEntity.getTitleBar();

			if (tb != null) {
				builder.setTitleBgColor(SafetyHelper.parseColor(tb.getBgColor()))
						.setTitleTextColor(SafetyHelper.parseColor(tb.getTextColor()))
						.setLeftImage(BitmapDrawable.createFromPath(tb.getBackIcon()));
			}
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its ticks no longer reach this activity once it is destroyed.
		countDownTimer.cancel();
	}

	@Override
	public void onClick(View v) {
		// Handles every click listener registered in initViews and the title bar; most branches
		// log an analytics event before acting.
		switch (v.getId()) {
		case R.id.titlebar_iv_left:
			finish();
			break;
		case R.id.bt_register_getcode:// 获取短信验证码
			MobclickAgent.onEvent(this, "reg_smscode");
			sendSmsCode();
			break;
		case R.id.bt_register_confirm:// 注册
			MobclickAgent.onEvent(this, "reg_ok");
			checkInput();
			break;
		case R.id.bt_register_clear_username:
			usernameEdit.setText("");
			break;
		case R.id.bt_register_clear_auth_code:
			authCodeEdit.setText("");
			break;
		case R.id.bt_register_clear_password:
			passwordEdit.setText("");
			break;
		case R.id.iv_smsimg:
			refreshCaptcha();
			break;
		case R.id.layout_login_sina:
			MobclickAgent.onEvent(this, "reg_sina");
			authThirdPlatform(OpenShareAPI.THIRD_PLATFORM_SINA);
			break;
		case R.id.layout_login_qq:
			MobclickAgent.onEvent(this, "reg_qq");
			authThirdPlatform(OpenShareAPI.THIRD_PLATFORM_QQ);
			break;
		case R.id.layout_login_weixin:
			MobclickAgent.onEvent(this, "reg_weixin");
			authThirdPlatform(OpenShareAPI.THIRD_PLATFORM_WEIXIN);
			break;
		case R.id.tv_register_agreement:
			MobclickAgent.onEvent(this, "reg_agreement");
			// Opens the agreement page in WebActivity with its close control turned off.
			Intent intent=new Intent(this,WebActivity.class);
			intent.putExtra("url", UrlConstants.URL_AGREEMENT);
			intent.putExtra("showclose", false);
			startActivity(intent);
			break;
		}
	}

	// 图形验证码部分
	View smsImgPanel;
	private ImageView smsImageView;
	private EditText smsImgEdit;

	View codeNotePanel;

	/**
	 * Each button and layout registers this activity as its click listener, so their ids must
	 * match the cases in onClick.
	 */
	private void initViews() {

		// 图形验证码
		smsImgPanel = findViewById(R.id.smsimg_panel);
		smsImageView = (ImageView) findViewById(R.id.iv_smsimg);
		smsImgEdit = (EditText) findViewById(R.id.et_smsimg);
		smsImageView.setOnClickListener(this);
		
		codeNotePanel = findViewById(R.id.code_note_panel);
		
		usernameEdit = (EditText) findViewById(R.id.et_register_username);
		authCodeEdit = (EditText) findViewById(R.id.et_register_inputcode);
		passwordEdit = (EditText) findViewById(R.id.et_register_password);
		getCodeButton = (Button) findViewById(R.id.bt_register_getcode);
		confirmButton = (Button) findViewById(R.id.bt_register_confirm);
		clearUsernameButton = (Button) findViewById(R.id.bt_register_clear_username);
		clearAuthCodeButton = (Button) findViewById(R.id.bt_register_clear_auth_code);
		clearPasswordButton = (Button) findViewById(R.id.bt_register_clear_password);
		getCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		clearUsernameButton.setOnClickListener(this);
		clearAuthCodeButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		sinaLayout = (LinearLayout) findViewById(R.id.layout_login_sina);
		qqLayout = (LinearLayout) findViewById(R.id.layout_login_qq);
		weixinLayout = (LinearLayout) findViewById(R.id.layout_login_weixin);
		sinaLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		findViewById(R.id.tv_register_agreement).setOnClickListener(this);
		agreementCheckBox = (CheckBox) findViewById(R.id.cb_register);
		showPasswordToggle = (ToggleButton) findViewById(R.id.btn_plaintpwd);
		showPasswordToggle.setOnCheckedChangeListener(this);
	}
	
	/**
	 * The phone number extra is optional; without it the field stays empty. The check for whether
	 * a captcha is required then runs asynchronously, and RegisterSmsImgListener receives its
	 * result.
	 */
	private void initData(){
		Intent intent = getIntent();
		if (intent != null) {
			String phoneNumber = intent.getStringExtra(EXTRA_PHONENUMBER);
			if (phoneNumber != null) {
				usernameEdit.setText(phoneNumber);
			}
		}
		
		// 检测是否启用短信图形验证码
		new BizEnableSmsImg(this).executeJob(new RegisterSmsImgListener(this));
	}

	/**
	 * Sent with both the captcha image request and the SMS request; it keeps its initial value
	 * until refreshCaptcha first runs.
	 */
	private String deviceId = "";

	final void refreshCaptcha() {
		// Each refresh builds a new id from the device's ANDROID_ID followed by the current time
		// in milliseconds, so every image request gets its own id; for example, id "a1" at 1700 ms
		// gives "a11700".
		deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
				+ System.currentTimeMillis();
		// Produces URL_GETCAPTCHAIMG?deviceId=<id>&os=1&ver=2.0&appVer=<app version>.
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(UrlConstants.URL_GETCAPTCHAIMG).append("?");
		urlBuilder.append("deviceId").append("=").append(deviceId);
		urlBuilder.append("&").append("os").append("=").append("1");
		urlBuilder.append("&").append("ver").append("=")
				.append("2.0");
		urlBuilder.append("&").append("appVer").append("=")
				.append(MainApplication.sAppVer);
		String captchaurl = urlBuilder.toString();

		CaptchaLoadTask captchaLoadTask = new CaptchaLoadTask();
		// The image is fetched off the main thread and then placed on smsImageView in
		// onPostExecute.
		captchaLoadTask.execute(captchaurl);
	}

	/**
	 * Fetches the captcha image in the background and displays it; doInBackground and
	 * onPostExecute hand off to loadBitmap and showCaptcha.
	 */
	private class CaptchaLoadTask extends AsyncTask<String, Integer, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... param) {
			return loadBitmap(param);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			updateProgress(progress);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showCaptcha(result);
		}

		protected void updateProgress(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		/**
		 * Takes the URL from the first parameter only; any exception is printed and the method
		 * returns null.
		 */
		protected Bitmap loadBitmap(String... param) {
			Bitmap bitmap = null;
			try {
				URL aURL = new URL(param[0]);
				InputStream in = aURL.openStream();
				BitmapFactory.decodeStream(in);
				in.close();
				in = aURL.openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void showCaptcha(Bitmap bitmap) {
			// A null bitmap leaves whatever image was shown before.
			if (bitmap != null) {
				smsImageView.setImageBitmap(bitmap);
			}
		}
	}

	// 是否显示明文密码
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password as plain text and unchecked masks it again; only the
		// show-password toggle registers this listener.
		switch (buttonView.getId()) {
		case R.id.btn_plaintpwd:
			if (isChecked) {
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			break;
		}
	}

	private void bindTextWatchers() {
		bindClearButton(usernameEdit, clearUsernameButton);
		bindClearButton(authCodeEdit, clearAuthCodeButton);
		bindClearButton(passwordEdit, clearPasswordButton);
	}

	/**
	 * The watcher receives both the field and its clear button, tying each clear button to the
	 * text changes of its own field.
	 */
	private void bindClearButton(EditText editText, Button clearBtn) {
		editText.addTextChangedListener(new RegisterInputWatcher(this,
				editText, clearBtn));
	}

	/**
	 * 检查输入并发送短信验证码
	 */
	private void sendSmsCode() {
		// Checks run in order: empty number, invalid number, then, only while the captcha panel is
		// visible, an empty image code. The first failure shows a toast and nothing is sent.
		String userName = usernameEdit.getText().toString().trim();

		if (userName.equals("")) {
			ToastUtils.showToast(getApplicationContext(),
					"请输入手机号码", Toast.LENGTH_SHORT);
		} else if (!JudgeMobileNumAndPassWord.isMobileNum(userName)) {
			ToastUtils.showToast(getApplicationContext(),
					"请输入正确手机号码", Toast.LENGTH_SHORT);
		} else {

			// Stays null while the captcha panel is hidden, and the request receives that null.
			String smsImg = null;
			if (smsImgPanel.getVisibility() == View.VISIBLE) {
				smsImg = smsImgEdit.getText().toString().trim();
				if (TextUtils.isEmpty(smsImg)) {
					ToastUtils.showToast(getApplicationContext(),
							"请输入图形验证码", Toast.LENGTH_SHORT);
					return;
				}
			}
			// The progress dialog opens before the request starts; RegisterSmsSentListener handles
			// the result.
			showProgressDialog("正在发送...", false);
			// 发送验证码的请求
			BizSendSmsRegister bizSendSms = new BizSendSmsRegister(this);
			// deviceId is the id used for the most recent captcha image request.
			bizSendSms.addParams(userName, deviceId, smsImg);

			bizSendSms.executeJob(new RegisterSmsSentListener(this));
		}
	}

	/**
	 * 检测注册信息
	 */
	private void checkInput() {

		Context context = getApplicationContext();

		// Values are trimmed, so a password made only of spaces counts as empty. Checks run in the
		// order listed and stop at the first failure, whose toast names the missing or invalid
		// item; doRegister is called only when all pass.
		String username = usernameEdit.getText().toString().trim();
		String authcode = authCodeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();

		if (username.equals("")) {
			ToastUtils.showToast(context, "请输入手机号码",
					Toast.LENGTH_SHORT);
		} else if (!JudgeMobileNumAndPassWord.isMobileNum(username)) {
			ToastUtils.showToast(context, "请输入正确手机号码",
					Toast.LENGTH_SHORT);
		} else if (authcode.equals("")) {
			ToastUtils.showToast(context, "请输入验证码",
					Toast.LENGTH_SHORT);
		} else if (password.equals("")) {
			ToastUtils.showToast(context, "请输入密码",
					Toast.LENGTH_SHORT);
		} else if (!JudgeMobileNumAndPassWord.isPassword(password)) {
			ToastUtils.showToast(context, "请输入6-12位字母、数字密码",
					Toast.LENGTH_SHORT);
		} else if (!agreementCheckBox.isChecked()) {
			ToastUtils.showToast(context, "你尚未同意注册协议",
					Toast.LENGTH_SHORT);
		} else {
			doRegister();
		}
	}

	/**
	 * 执行注册
	 */
	private void doRegister() {
		// 注册请求
		showProgressDialog("正在注册...", false);
		// The fields are read again rather than passed in from checkInput, so both methods must
		// trim the same way to send what was validated.
		String username = usernameEdit.getText().toString().trim();
		String authcode = authCodeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		BizRegister bizRegister = new BizRegister(this);
		bizRegister.addParams(username, password, authcode);
		// RegisterResultListener receives the outcome of the registration request.
		bizRegister.executeJob(new RegisterResultListener(this));
	}

	private void authThirdPlatform(int shareMedia) {
		// 第三方授权
		showProgressDialog("启动授权…", false);
		// The new instance is kept in a field so that onActivityResult can forward results to it.
		auth3Platform = new BizAuth3Platform(this);
		auth3Platform.authRegister(shareMedia, new RegisterPushListener(this));
	}

	final void sendLoginBroadcast(){
		// Sends a local broadcast on the same action as the SettingsActivity logout broadcast, but
		// with wwlogin_status set to 1.
		Intent intent = new Intent("wwaction_login_event");
		intent.putExtra("wwlogin_status", 1);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// auth3Platform is null until a platform button is tapped, and results are forwarded only
		// after that.
		if (auth3Platform != null) {
			auth3Platform.onActivityResult(requestCode, resultCode, data);
		}
	}

}
