/*
 * Personal center tab that switches between a logged-in and a logged-out header based on the
 * "user" preferences, and hosts a Fragment_ScrollView_contain child below. onCreateView inflates
 * and wires the views and adds the child only on first creation. onResume rereads the preferences
 * every time, fills in name and score, and for a logged-in user starts a PersonalCenterScoreTask
 * on a new thread.
 */
package com.calsania.droid.yue.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.yue.activity.Activity_Setting;
import com.calsania.droid.yue.activity.UserInfoActivity;

public class Fragment_personal_center extends Fragment implements
        View.OnClickListener {
	// 滚动布局
	private ScrollView scrollView;
	// 用户名
	private TextView usernameText;
	// 积分TextView
	TextView integralText;
	// 设置按钮
	private Button settingButton;
	// 未登录布局
	private LinearLayout unloginLayout;
	// 已登录布局
	private RelativeLayout loggedInLayout;
	// 按钮--现在就登录
	private Button loginNowButton;
	// 积分值
	private String score;
	// 已登录用户名
	private String displayName;
	// 第三方用户名
	private String thirdUserName;
	// 登陆用户名
	private String userName;
	// 密码
	private String password;
	// 提示文字
	private TextView noteText;
	// 按钮_注册
	private Button registerButton;
	// 用户Id
	public String userId;
    /**
     * Built when the fragment is constructed, so it is bound to that thread's looper.
     */
    Handler handler=new PersonalCenterScoreHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_center, null);
		initViews(view);
		// The contents are added through this fragment's own fragment manager into
		// R.id.scrollview_contain. The commit is asynchronous and runs after this view is
		// returned. A view recreated from saved state gets back the contents the manager restores.
		if (savedInstanceState == null) {
			getChildFragmentManager()
                .beginTransaction()
                .add(R.id.scrollview_contain, new Fragment_ScrollView_contain())
                .commit();
		}
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Read on each resume rather than once, so a login or logout done in another activity
		// shows up when the user returns to this tab.
		SharedPreferences pref = getActivity().getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		boolean isLogined = pref.getBoolean("login", false);
		score = pref.getString("score", "");
		// These keys must match the ones used wherever the "user" preferences are written.
		thirdUserName = pref.getString("thrid_userName", "");
		userName=pref.getString("username", "");
		password=pref.getString("password", "");
		userId = pref.getString("userId", "");
		// 获取用户名
		if ("".equals(thirdUserName)) {
			// An empty third-party name falls back to the "userName" key, with a capital N, which
			// is separate from "username" read above into userName.
			displayName = pref.getString("userName", "");
		} else
			displayName = thirdUserName;
		// When "login" has never been stored, the default false applies and the logged-out layout
		// shows.
		if (isLogined) {
			usernameText.setText(displayName);
			integralText.setText(score);// 赋值积分的值
			loggedInLayout.setVisibility(View.VISIBLE);
			unloginLayout.setVisibility(View.GONE);
			// A new thread starts on every resume while logged in, one per return to this tab.
			new  Thread(new  PersonalCenterScoreTask(this)).start();
		} else {
			// Logged out: the score text is left as it was and no task starts.
			usernameText.setText("未登录");
			loggedInLayout.setVisibility(View.GONE);
			unloginLayout.setVisibility(View.VISIBLE);
			noteText.setText("惊喜、精彩尽在" + getString(R.string.app_name_bl));
		}
	}
	private void initViews(View view) {
        // The same container id the child fragment is added into.
        scrollView=(ScrollView)view.findViewById(R.id.scrollview_contain);
		usernameText = (TextView) view.findViewById(R.id.tv_username);
		integralText = (TextView) view.findViewById(R.id.tv_integral);
		settingButton = (Button) view.findViewById(R.id.button_setting);
		settingButton.setOnClickListener(this);
		unloginLayout = (LinearLayout) view.findViewById(R.id.unlogined);
		loggedInLayout = (RelativeLayout) view.findViewById(R.id.logined);
		loggedInLayout.setOnClickListener(this);
        loginNowButton = (Button) view.findViewById(R.id.at_once_login);
        loginNowButton.setOnClickListener(this);
		noteText = (TextView) view.findViewById(R.id.tv_note_bl);
		

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
			case R.id.button_setting:
                startActivity(new Intent(getActivity(),Activity_Setting.class));
				break;
			case R.id.logined:
				Intent intent = new Intent(getActivity(), UserInfoActivity.class);
				// Passes the name worked out in the last onResume, so it is the third-party name
				// whenever one is stored.
				intent.putExtra("userName", displayName);
				startActivity(intent);
				break;
			case R.id.at_once_login:
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
		}
	}
}
