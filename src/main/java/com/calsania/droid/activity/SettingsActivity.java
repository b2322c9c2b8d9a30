/*
 * Runs the settings screen: a push toggle, the cache size with a clear action, the current version
 * with an update check, an about entry, user info and logout. refreshViews fills the views from
 * stored data once at creation and shows user info and logout only when a user id code is stored.
 * Clicks go through onClick, and the push toggle goes through onCheckedChanged, which saves the
 * preference and then starts or stops push. Logout sends a local broadcast on the same action that
 * RegisterActivity uses for login, then closes the screen.
 */
package com.calsania.droid.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.calsania.droid.R;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.mode.BizLogout;
import com.calsania.droid.mode.BizUpdateInfo;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.FrescoUtils;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.TitleBuilder;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.UiConfigUtils;
import com.calsania.droid.utils.Utility;
import com.calsania.droid.utils.XinGePushManager;
import com.calsania.droid.view.UISwitchButton;

/**
 * 
 * 系统设置
 *
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private UISwitchButton pushSwitch;
	private RelativeLayout clearCacheLayout, updateLayout, aboutLayout, userInfoLayout;
	private TextView cacheSizeText, versionText;
	private Button logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_sys_settings);
		
		initTitleBar();
		// Views must be found before refreshViews writes to them.
		initViews();
		refreshViews();
	}
	
	private void initTitleBar() {
		TitleBuilder builder = new TitleBuilder(this);
		builder.setTitleText("设置")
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
	
	private void initViews(){
		userInfoLayout = (RelativeLayout)findViewById(R.id.userinfo_panel);
		userInfoLayout.setOnClickListener(this);
		pushSwitch = (UISwitchButton) findViewById(R.id.push_switchbutton);
		
		pushSwitch.setOnCheckedChangeListener(this);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache);
		clearCacheLayout.setOnClickListener(this);
		cacheSizeText = (TextView) findViewById(R.id.tv_cache);
		versionText = (TextView)findViewById(R.id.tv_setting_currentversion);
		updateLayout = (RelativeLayout) findViewById(R.id.update);
		updateLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_panel);
		aboutLayout.setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.bt_logout);
		logoutButton.setOnClickListener(this);
	}
	
	private void refreshViews(){
		// The switch starts from the stored push preference, without calling the change listener.
		boolean enable = SettingData.isPushEnable(this);
		pushSwitch.setOnCheckedChangeListener(null);
		pushSwitch.setChecked(enable);
		pushSwitch.setOnCheckedChangeListener(this);
		
		String cacheSize = FrescoUtils.getCacheSizeText();
		cacheSizeText.setText(cacheSize);
		String versionname = Utility.getVersionName(getApplicationContext());
		// The version name gets a "v" prefix, so "1.4" is shown as "v1.4".
		versionText.setText("v" + versionname);
		
		// 已登录时显示注销按钮和用户信息，否则隐藏
		if (TextUtils.isEmpty(UserDB.getIdCode(this))) {
			logoutButton.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.GONE);
		} else {
			logoutButton.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_iv_left:
			finish();
			break;
		case R.id.userinfo_panel:
			MobclickAgent.onEvent(this, "click_setting_userinfo");
			startActivity(new Intent(SettingsActivity.this, ShowUserInfoActivity.class));
			break;
		case R.id.clear_cache:
			// 清除fresco缓存
			FrescoUtils.clearAllCache();
			// The label is set to zero directly instead of measuring the cache again.
			cacheSizeText.setText("0 K");
			
			break;
		case R.id.update:
			checkUpdate();
			break;
		case R.id.about_panel:
			startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
			break;
		case R.id.bt_logout:
			MobclickAgent.onEvent(this, "click_setting_logout");
			logout();
			break;
		}
	}
	
	/**
	 * 检测更新
	 */
	private void checkUpdate(){
		// The installed version code goes both into the request and into SettingsVersionListener.
		int curCode = Utility.getVersionCode(this);
		
		BizUpdateInfo bizUpdateInfo = new BizUpdateInfo(this);
		bizUpdateInfo.addParams(curCode);
		bizUpdateInfo.executeJob(new SettingsVersionListener(this, curCode));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// refreshViews detaches this listener while it sets the stored state, so this runs only
		// for changes made after setup.
		switch (buttonView.getId()) {
		case R.id.push_switchbutton:
			
			MobclickAgent.onEvent(this, "click_setting_push");
			
			setPushEnabled(isChecked);

			break;
		}
	}
	
	private void setPushEnabled(boolean enable){
		// The preference is saved before push is started or stopped.
		SettingData.setPushEnable(this, enable);
		if(enable){
			XinGePushManager.getInstance().startPush();
		}
		else{
			XinGePushManager.getInstance().stopPush();
		}
	}
	
	private void logout(){
		BizLogout bizLogout = new BizLogout(this);
		bizLogout.directLogout();
		// No listener is passed, so the request's result is not handled here; the toast, broadcast
		// and finish follow without waiting for it.
		bizLogout.executeJob(null);
		ToastUtils.showToast(getApplicationContext(),
				"退出登录成功", Toast.LENGTH_SHORT);
		
		sendLogoutBroadcast();
		
		finish();
	}
	
	private void sendLogoutBroadcast() {
		// Carries no wwlogin_status extra, unlike the RegisterActivity login broadcast on the same
		// action.
		Intent intent = new Intent("wwaction_login_event");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
