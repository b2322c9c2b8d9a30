/*
 * Shows the user's name and a logout button. onCreate sets the logout address, wires the views and
 * shows the "userName" extra. Logging out loads that address into a web view that is given this
 * screen's own page client, so the result of the request is handled by that client and the
 * handler.
 */
package com.calsania.droid.yue.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsania.droid.R;

/**
 * 个人信息页 包含密码修改和收货地址入口以及退出登录
 *
 */
public class UserInfoActivity extends SwipeBackActivity implements View.OnClickListener {

	private Button logoutButton;
	private RelativeLayout passwordLayout;
	private RelativeLayout addressLayout;

	private TextView usernameView;

	private WebView logoutWebView;
	private String logoutUrl;

	Handler handler = new UserInfoLogoutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		// Assigned before initViews so the address exists before any click listener can fire.
		logoutUrl = "http://api.shop.example/mgo/user/logout";
		this.initViews();
		String username = this.getIntent().getStringExtra("userName");
		usernameView.setText(username);
	}

	private void initViews() {
		logoutButton = (Button) findViewById(R.id.bt_logout);
		logoutButton.setOnClickListener(this);
		passwordLayout = (RelativeLayout) this.findViewById(R.id.amend_password);
		passwordLayout.setOnClickListener(this);
		addressLayout = (RelativeLayout) this.findViewById(R.id.adress);
		addressLayout.setOnClickListener(this);
		usernameView = (TextView) findViewById(R.id.user_info_username);
		logoutWebView = (WebView) findViewById(R.id.webview_logout);
		// The client is installed here, before any load, so the logout request made in onClick
		// goes through it.
		logoutWebView.setWebViewClient(new UserInfoWebViewClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_logout:
				logoutWebView.loadUrl(logoutUrl);
				break;

			default:
				break;
		}
	}

}
