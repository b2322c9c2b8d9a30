/*
 * Builds the user's "mine" page: a header that shows either a login prompt or the stored user's
 * nickname, id and balances, and a twelve-cell grid of menu entries. The grid takes nine built-in
 * entries first, then the server menus that mergeExtMenus saves through MenuData. Taps on grid
 * cells go through one shared listener to onMenuItemClick, which opens a WebActivity, the login
 * screen, QQ or the app market. Network work runs as Biz jobs whose listeners are built with this
 * fragment, and a local "wwaction_login_event" broadcast redraws the header. onCreateView must
 * bind the views before any refresh method touches them.
 */
package com.calsania.droid.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.calsania.droid.R;
import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.activity.SettingsActivity;
import com.calsania.droid.activity.ShowUserInfoActivity;
import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.AutoAccountEntity;
import com.calsania.droid.entity.ExtFunMenu;
import com.calsania.droid.entity.ExtFunMenuEntity;
import com.calsania.droid.entity.FunMenuStoreEntity;
import com.calsania.droid.entity.ThirdAutoAccount;
import com.calsania.droid.entity.TipData;
import com.calsania.droid.entity.TipDataEntity;
import com.calsania.droid.entity.UserInfo;
import com.calsania.droid.mode.BizAuth3Platform;
import com.calsania.droid.mode.BizAuthorization;
import com.calsania.droid.mode.BizExtMenu;
import com.calsania.droid.mode.BizTipInfo;
import com.calsania.droid.mode.BizUserInfo;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.storedata.MenuData;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends Fragment implements View.OnClickListener {
	static Logger logger = Logger.getLogger(MineFragment.class.getSimpleName());
	/**
	 * Snapshot of the login state, taken each time loadUserInfo starts a user info request.
	 */
	boolean logined;
	/**
	 * Application context, set in onCreate and used for storage, Biz jobs and local broadcasts.
	 */
	Context context;
	private View settingPanel;// 右上角设置
	private View rechargePanel;// 立即充值
	private View noLoginPanel, loggedInPanel;
	private SimpleDraweeView headImageView;
	private TextView nicknameText, userIdText, remainText, jifenNumText,
			yuanbaoNumText;
	private TextView debugInfoText;

	/**
	 * Identifies each grid entry. onMenuItemClick switches on it, and its name forms the analytics
	 * event, e.g. ID_QA gives "click_ID_QA".
	 */
	public static enum EventId {
		ID_QIANGDAN, // 抢单
		ID_ZHONGJIANG, // 中奖
		ID_CHONGZHI, // 充值
		ID_DIZHI, // 地址
		ID_DUIHUAN, // 兑换
		ID_YAOQING, // 邀请
		ID_QA, // 常见问题
		ID_QQGROUP, // qq群
		ID_MARKET, // 应用市场
		ID_EXT_MENU,//第三方增加的菜单
	}

	/**
	 * Base of a grid entry, where type tells a text cell from a spacer bar. The builders in this
	 * fragment only create text cells.
	 */
	public static class MineItemBase {
		public static final int TYPE_TEXT = 0;
		public static final int TYPE_BAR = 1;
		public int type;

		public MineItemBase(int type) {
			this.type = type;
		}
	}

	public static class MineItemBar extends MineItemBase {
		public int height = 10;

		public MineItemBar() {
			super(MineItemBase.TYPE_BAR);
		}
	}

	public static class MineItemText extends MineItemBase {
		public String icon, text;
		public EventId eventId;
		public int rednum, color;
		public String linkUrl;
		public String extMenuId;
		/**
		 * needLogin makes the default branch of onMenuItemClick send a logged-out user to
		 * LoginActivity instead of the URL.
		 */
		public boolean isEmphasized, needLogin;

		public MineItemText(EventId eventId, int icon, String text,
				String linkUrl, boolean needLogin) {
			this(eventId, icon, text, linkUrl, needLogin, 0, false, null);
		}

		public MineItemText(EventId eventId, int icon, String text,
				String linkUrl, boolean needLogin, int rednum,
				boolean isEmphasized, String extMenuId) {
			this(eventId, "res://packname/" + icon, text, linkUrl, needLogin,
					rednum, isEmphasized, extMenuId);
		}

		public MineItemText(EventId eventId, String icon, String text,
				String linkUrl, boolean needLogin, int rednum,
				boolean isEmphasized, String extMenuId) {
			super(MineItemBase.TYPE_TEXT);
			this.eventId = eventId;
			this.icon = icon;
			this.text = text;
			this.rednum = rednum;
			this.linkUrl = linkUrl;
			this.isEmphasized = isEmphasized;
			this.extMenuId = extMenuId;
			// Every item starts with the theme text color. setColor overrides it and returns the
			// item, so calls can be chained.
			color = MainApplication.getContext().getResources()
					.getColor(R.color.text_theme_color);
			this.needLogin = needLogin;
		}

		public MineItemText setColor(int color) {
			this.color = color;
			return this;
		}
	}

	/**
	 * Both auto-login paths report to this one listener.
	 */
	private OnBizListener loginListener = new MineRefreshBizListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		logger.i("===onCreate=== " + this);
		super.onCreate(savedInstanceState);
		context = MainApplication.getContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logger.i("===onCreateView=== " + this);
		// Inflated without a parent, so no container layout params are applied to the root view.
		View view = inflater.inflate(R.layout.fragment_me, null);
		// Binding must come first: refreshMenuGrid needs the grid holders and row views, and
		// refreshUserContent needs the header panels.
		bindViews(view);
		bindGrid(view);
		refreshMenuGrid();
		refreshUserContent();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logger.i("===onActivityCreated=== " + this);
		// The receiver is registered after the view exists and is removed in onDestroy.
		registerLoginReceiver();
		loadExtMenu();
		loadTipInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.i( "===onDestroy=== " + this);
		unregisterLoginReceiver();
	}

	@Override
	public void onResume() {
		logger.i( "===onResume=== " + this);
		super.onResume();
		// User info is requested on every resume, so data that changed while another screen was on
		// top is fetched again on return.
		loadUserInfo();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		logger.i("the fragment is hidden : " + hidden);
		// With show/hide transactions onResume is not called again. Becoming visible is therefore
		// treated as another resume. loadTipInfo does nothing while a request is pending.
		if (!hidden) {
			loadTipInfo();
			loadUserInfo();
		}
	}

	private void loadUserInfo() {
		logined = UserDB.isLogined(context);
		BizUserInfo biz = new BizUserInfo(context);
		biz.executeJob(new MineLoginBizListener(this));
	}

	/**
	 * Notifies every local receiver of "wwaction_login_event", including this fragment's
	 * loginReceiver, which then redraws the header.
	 */
	final void sendLoginEvent() {
		// send login action
		Intent intent = new Intent("wwaction_login_event");
		LocalBroadcastManager.getInstance(context)
				.sendBroadcast(intent);
	}
	
	/**
	 * Logs in again from the account JSON that UserDB saved. loginType 0 sends the saved
	 * own-account data as encrypted parameters through BizAuthorization, and loginType 1 passes
	 * the third-party account to BizAuth3Platform. A missing or unparsable JSON, any other type,
	 * or a null third-party account starts no login.
	 */
	final void autoLogin() {
		logger.e("do auto login");
		Context context = MainApplication.getContext();
		String autoAccountJson = UserDB.getAutoAccount(context);
		AutoAccountEntity auto = null;
		try {
			// A parse failure is swallowed and leaves auto null, which takes the logged branch
			// below.
			auto = JSON.parseObject(autoAccountJson, AutoAccountEntity.class);
		} catch (Exception e) {
		}
		if (auto == null) {
			logger.i("do auto login: AutoAccountEntity is null");
		} else if (auto.getLoginType() == 0) {
			// own account
			BizAuthorization biz = new BizAuthorization(context);
			biz.addEncryptParams(auto.getSelfAutoAccount());
			biz.executeJob(loginListener);
		} else if (auto.getLoginType() == 1) {
			// third-party account
			ThirdAutoAccount thirdAutoAccount = auto.getThirdAutoAccount();
			if (thirdAutoAccount != null) {
				// This path gets the hosting activity, while the own-account path uses the
				// application context.
				BizAuth3Platform biz = new BizAuth3Platform(getActivity());
				biz.autoLogin(thirdAutoAccount, loginListener);
			}
		}
	}

	/**
	 * Finds the header views and makes this fragment the click handler of both login panels, the
	 * settings and recharge panels, and the three center shortcuts.
	 */
	private void bindViews(View view) {
		settingPanel = view.findViewById(R.id.setting_panel);
		settingPanel.setOnClickListener(this);
		rechargePanel = view.findViewById(R.id.mine_recharge_panel);
		rechargePanel.setOnClickListener(this);
		noLoginPanel = view.findViewById(R.id.mine_nologin_panel);
		noLoginPanel.setOnClickListener(this);
		loggedInPanel = view.findViewById(R.id.mine_logined_panel);
		loggedInPanel.setOnClickListener(this);

		headImageView = (SimpleDraweeView) view.findViewById(R.id.iv_mine_head);
		nicknameText = (TextView) view.findViewById(R.id.tv_mine_nickname);
		userIdText = (TextView) view.findViewById(R.id.tv_mine_userid);
		jifenNumText = (TextView) view.findViewById(R.id.tv_jifen_num);
		yuanbaoNumText = (TextView) view.findViewById(R.id.tv_yuanbao_num);
		remainText = (TextView) view.findViewById(R.id.tv_mine_remain);

		view.findViewById(R.id.center_redpacket).setOnClickListener(this);
		view.findViewById(R.id.center_freeplay).setOnClickListener(this);
		view.findViewById(R.id.center_custom).setOnClickListener(this);
		debugInfoText = (TextView) view.findViewById(R.id.debug_info);
	}

	@Override
	public void onClick(View v) {
		// Each case records an analytics event before it navigates.
		switch (v.getId()) {
		case R.id.setting_panel:
			// 设置
			MobclickAgent.onEvent(getActivity(), "click_setting");
			startActivity(new Intent(getActivity(), SettingsActivity.class));
			break;
		case R.id.mine_nologin_panel:
			// 登录/注册
			MobclickAgent.onEvent(getActivity(), "click_login");
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.mine_logined_panel:
			// 用户信息
			MobclickAgent.onEvent(getActivity(), "click_userinfo");
			startActivity(new Intent(getActivity(), ShowUserInfoActivity.class));
			break;
		case R.id.mine_recharge_panel:
			MobclickAgent.onEvent(getActivity(), "click_recharge");
			// Recharge needs a login, so a logged-out user goes to LoginActivity instead of the
			// recharge page.
			if (UserDB.isLogined(context)) {
				openUrl(UrlConstants.URL_PAGE_RECHARGE);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.center_redpacket:
			MobclickAgent.onEvent(getActivity(), "click_redpacket");
			// redpacket
			openUrl(UrlConstants.URL_PAGE_HONGBAO);
			break;
		case R.id.center_freeplay:
			MobclickAgent.onEvent(getActivity(), "click_freeplay");
			// freeplay
			openUrl(UrlConstants.URL_PAGE_SCORECENTER);
			break;
		case R.id.center_custom:
			MobclickAgent.onEvent(getActivity(), "click_customservice");
			// customService
			openUrl(UrlConstants.URL_PAGE_CUSTOMSERVICE);
			break;
		}
	}

	/**
	 * Redraws the header from UserDB. A logged-in user sees the stored profile and balances.
	 * Otherwise the login panel shows, every balance reads "0" and the win badge is hidden.
	 */
	final void refreshUserContent() {
		logger.i("refreshUserContent");
		// The views are bound in onCreateView, so before that there is nothing to draw.
		if (noLoginPanel == null) {
			return;
		}
		if (UserDB.isLogined(context)) {
			UserInfo userInfo = UserDB.readUser(context);
			noLoginPanel.setVisibility(View.GONE);
			loggedInPanel.setVisibility(View.VISIBLE);
			nicknameText.setText(userInfo.getNickname());
			userIdText.setText(userInfo.getUserId());
			remainText.setText(userInfo.getRemain());
			jifenNumText.setText("" + userInfo.getRemainScore());
			yuanbaoNumText.setText("" + userInfo.getDevEarn());
			String headurl = userInfo.getHeadurl();
			// An empty head URL leaves the view's current image in place.
			if (!TextUtils.isEmpty(headurl)) {
				Uri uri = Uri.parse(headurl);
				headImageView.setImageURI(uri);
			}
		} else {
			noLoginPanel.setVisibility(View.VISIBLE);
			loggedInPanel.setVisibility(View.GONE);
			remainText.setText("0");
			jifenNumText.setText("0");
			yuanbaoNumText.setText("0");
			updateZhongjiangBadge(0);
		}
	}

	/**
	 * 获取菜单总的实体
	 */
	private void loadExtMenu() {
		BizExtMenu biz = new BizExtMenu(context);
		biz.executeJob(new MineMenuBizListener(this));
	}

	/**
	 * 更新合并保存的菜单
	 * 
	 * @param menus
	 */
	void mergeExtMenus(List<ExtFunMenu> menus) {
		// A null list keeps the stored menus unchanged, and an empty list clears them.
		if (menus == null) {
			return;
		}
		List<FunMenuStoreEntity> dbMenus = MenuData.readMenuStore(context);
		// The new store follows the order of the server list, and stored menus missing from it are
		// dropped. For example, stored [A, B] with server [B, C] becomes [B reused, C new], and A
		// is gone.
		List<FunMenuStoreEntity> newDbMenus = new ArrayList<FunMenuStoreEntity>();
		for (ExtFunMenu menu : menus) {
			String id = menu.getId();
			FunMenuStoreEntity find = null;
			// An existing stored entry with the same id is reused, so its stored state that
			// copyFromExtMenu does not overwrite is kept.
			for (FunMenuStoreEntity storeMenu : dbMenus) {
				if (TextUtils.equals(storeMenu.getId(), id)) {
					// find
					find = storeMenu;
					break;
				}
			}
			if (find == null) {
				find = new FunMenuStoreEntity();
			}
			find.copyFromExtMenu(menu);
			newDbMenus.add(find);
		}
		// save menu
		MenuData.writeMenuStore(context, newDbMenus);
		// Redraws the grid from the list just written.
		refreshMenuGrid();
	}

	/**
	 * 默认方格条目
	 */
	private List<MineItemBase> buildDefaultMenuItems() {
		// Nine fixed entries that always take the first nine cells. The first six need a login.
		List<MineItemBase> items = new ArrayList<MineItemBase>();
		items.add(new MineItemText(EventId.ID_QIANGDAN,
				R.drawable.me_ic_list_buyrecord, "夺宝记录",
				UrlConstants.URL_PAGE_QIANGDAN, true));
		items.add(new MineItemText(EventId.ID_ZHONGJIANG,
				R.drawable.me_ic_list_win, "中奖记录",
				UrlConstants.URL_PAGE_ZHONGJIANG, true));
		items.add(new MineItemText(EventId.ID_CHONGZHI,
				R.drawable.me_ic_list_rechargerecord, "充值记录",
				UrlConstants.URL_PAGE_RECORDRECHARGE, true));

		items.add(new MineItemText(EventId.ID_DIZHI,
				R.drawable.me_ic_list_address, "收货地址",
				UrlConstants.URL_PAGE_DIZHI, true));
		items.add(new MineItemText(EventId.ID_DUIHUAN,
				R.drawable.me_ic_list_exchange, "兑换/抽奖",
				UrlConstants.URL_PAGE_DUIHUAN, true));
		items.add(new MineItemText(EventId.ID_YAOQING,
				R.drawable.me_ic_list_invite, "拜师收徒",
				UrlConstants.URL_PAGE_YAOQING, true));
		items.add(new MineItemText(EventId.ID_QA, R.drawable.me_ic_list_qa,
				"常见问题", UrlConstants.URL_PAGE_QA, false));
		// The QQ group entry carries the QA URL, but onMenuItemClick handles ID_QQGROUP without
		// reading any URL.
		items.add(new MineItemText(EventId.ID_QQGROUP,
				R.drawable.me_ic_list_qqgroup, "一键加群", UrlConstants.URL_PAGE_QA, false));
		items.add(new MineItemText(EventId.ID_MARKET,
				R.drawable.me_ic_list_market, "5分好评", UrlConstants.URL_PAGE_NULL, false));
		return items;
	}

	/**
	 * 刷新方格列表
	 */
	private void refreshMenuGrid() {
		// Defaults come first, then the stored server menus in their stored order.
		List<MineItemBase> listItems = buildDefaultMenuItems();
		// add extra items
		List<FunMenuStoreEntity> dbMenus = MenuData.readMenuStore(context);
		for (FunMenuStoreEntity menu : dbMenus) {
			// Server menus never require a login. Each is emphasized when its stored entry is not
			// dirty.
			MineItemText item = new MineItemText(EventId.ID_EXT_MENU,
					menu.getIcon(), menu.getName(), menu.getUrl(), false, 0,
					!menu.isDirty(), menu.getId());
			listItems.add(item);
		}

		// populate
		int total = 0;
		// Items fill the holders in order and stop at the twelfth cell. For example, 9 defaults
		// plus 5 stored menus fill all 12 cells, and the last 2 menus are not shown.
		for (MineItemBase m : listItems) {
			// The cast holds because the builders above only create MineItemText.
			MineItemText item = (MineItemText) m;
			GridItemHolder holder = this.gridHolders.get(total);
			holder.iconView.setImageURI(Uri.parse(item.icon));
			holder.textView.setText(item.text);
			// The tag carries the item to the shared grid click listener.
			holder.container.setTag(item);
			// remember the holder of the zhongjiang item for its badge
			if (item.eventId == EventId.ID_ZHONGJIANG) {
				this.zhongjiangHolder = holder;
			}
			total++;
			if ((total) >= this.gridChildIds.length) {
				// no more
				break;
			}
		}
		// change lines visibilities
		gridLine00.setVisibility(View.VISIBLE);
		gridLine01.setVisibility(View.VISIBLE);
		gridLine02.setVisibility(View.VISIBLE);
		// Row visibility uses the full item count at four cells per row: more than 8 items show
		// all three rows, 5 to 8 show two, and 1 to 4 show one. With nine defaults the count is at
		// least 9, so all three rows show.
		int totalItems = listItems.size();
		if (totalItems <= 8) {
			gridLine02.setVisibility(View.GONE);
		}
		if (totalItems <= 4) {
			gridLine01.setVisibility(View.GONE);
		}
		if (totalItems <= 0) {
			gridLine00.setVisibility(View.GONE);
		}
	}

	/**
	 * Cell ids in row-major order, three rows of four. The array length caps how many items the
	 * grid shows.
	 */
	private int[] gridChildIds = { R.id.grid_child00, R.id.grid_child01,
			R.id.grid_child02, R.id.grid_child03, R.id.grid_child10,
			R.id.grid_child11, R.id.grid_child12, R.id.grid_child13,
			R.id.grid_child20, R.id.grid_child21, R.id.grid_child22,
			R.id.grid_child23 };
	private LinearLayout gridLine00, gridLine01, gridLine02;
	/**
	 * Filled by bindGrid with one holder per cell id, at the same index.
	 */
	private List<GridItemHolder> gridHolders = new ArrayList<MineFragment.GridItemHolder>();

	/**
	 * 初始化方格内容
	 * 
	 * @param view
	 */
	private void bindGrid(View view) {
		gridLine00 = (LinearLayout) view.findViewById(R.id.grid_line00);
		gridLine01 = (LinearLayout) view.findViewById(R.id.grid_line01);
		gridLine02 = (LinearLayout) view.findViewById(R.id.grid_line02);
		// Holder i always belongs to gridChildIds[i]. All cells share gridClickListener, which
		// reads the item from the cell's tag. A recreated view replaces the holders of the old one.
		this.gridHolders.clear();
		for (int i = 0; i < this.gridChildIds.length; i++) {
			GridItemHolder holder = new GridItemHolder();
			holder.container = (LinearLayout) view
					.findViewById(this.gridChildIds[i]);
			holder.iconView = (SimpleDraweeView) holder.container
					.findViewById(R.id.grid_child_icon);
			holder.textView = (TextView) holder.container
					.findViewById(R.id.grid_child_text);
			holder.promptNumView = (TextView) holder.container
					.findViewById(R.id.tv_promptnum);
			this.gridHolders.add(holder);
			holder.container.setOnClickListener(this.gridClickListener);
		}
	}

	/**
	 * 方格控件持有体
	 * 
	 */
	class GridItemHolder {
		LinearLayout container;
		SimpleDraweeView iconView;
		TextView textView, promptNumView;
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener gridClickListener = new MineItemClickListener(this);

	/**
	 * Routes a tapped grid item by eventId. Server menus open their URL with no login check. The
	 * QQ group entry joins the group whose key SettingData stores, and logs no event. The market
	 * entry opens the store listing. All other entries open their URL, or the login screen when
	 * they need a login the user lacks.
	 */
	void onMenuItemClick(MineItemText itemText) {
		String event;
		switch (itemText.eventId) {
		case ID_EXT_MENU: {
			event = "click_extmenu_" + itemText.extMenuId;
			MobclickAgent.onEvent(getActivity(), event);
			openUrl(itemText.linkUrl);
			break;
		}
		case ID_QQGROUP: {
			String qqKey = SettingData.getQQGroupKey(getActivity());
			joinQQGroup(qqKey);
			break;
		}
		case ID_MARKET: {
			event = "click_" + itemText.eventId.toString();
			MobclickAgent.onEvent(getActivity(), event);
			openMarket();
			break;
		}
		default: {
			event = "click_" + itemText.eventId.toString();
			MobclickAgent.onEvent(getActivity(), event);
			// open url
			if (!UserDB.isLogined(getActivity()) && itemText.needLogin) {
				// go to login page to login
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				openUrl(itemText.linkUrl);
			}
		}
		}
	}

	/**
	 * 打开链接url
	 * 
	 * @param url
	 */
	void openUrl(String url) {
		// A null or empty URL does nothing, so entries without a link do nothing when tapped.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	/****************** QQ群 ******************/
	public boolean joinQQGroup(String key) {
		// Returns true only when an app accepted the intent. If no app handles it, startActivity
		// throws, a toast is shown and false is returned.
		boolean ret = false;
		Intent intent = new Intent();
		// The key is appended unencoded to the end of the URI.
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try {
			startActivity(intent);
			ret = true;
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			ToastUtils.showToast(getActivity(), "请检查QQ客户端是否正确安装！", Toast.LENGTH_SHORT);
		}
		return ret;
	}

	/****************** 应用市场 ******************/
	private void openMarket() {
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			// Points the store at this app's own package name. NEW_TASK lets the store open in its
			// own task.
			intent.setData(Uri.parse("market://details?id="
					+ getActivity().getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			// 没有安装Market的情况
			ToastUtils.showToast(getActivity(), "请安装应用市场", Toast.LENGTH_SHORT);
		}
	}

	/******************************** 小红点 ********************************/
	boolean tipsLoading = false;

	/**
	 * sendTipMessage posts badge counts here as messages instead of touching views directly.
	 */
	private Handler handler = new MineMessageHandler(this);

	private void loadTipInfo() {
		// tips are not requested again while a request is pending
		if (tipsLoading) {
			return;
		}
		// The flag is set before the request; MineTipBizListener clears it when the reply comes.
		tipsLoading = true;
		BizTipInfo biz = new BizTipInfo(MainApplication.getContext());
		biz.executeJob(new MineTipBizListener(this));
	}

	void handleTips(TipDataEntity data) {
		// Replies that arrive while the fragment is not resumed are dropped.
		if (!isResumed()) {
			return;
		}
		List<TipData> tips = data.getTipList();

		// Only tips of type "1" produce a message. Type "2" and any other type are ignored.
		for (TipData tip : tips) {
			String type = tip.getTipType();
			if ("1".equals(type)) {
				sendTipMessage(tip);
			} else if ("2".equals(type)) {
			}
		}

	}

	private void sendTipMessage(TipData tip) {
		// The count travels in arg1 of a message with what 1, the only message code this class
		// sends.
		int newNum = SafetyHelper.parseInt(tip.getNewNum());
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = newNum;
		handler.sendMessage(msg);
	}

	/**
	 * 更新中奖记录的提示
	 * 
	 * @param num
	 */
	void updateZhongjiangBadge(int num) {
		// Needs a live activity and the holder that refreshMenuGrid recorded for the win entry.
		// Otherwise nothing changes.
		Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()
				&& zhongjiangHolder != null) {
			// Zero or a negative count hides the badge, and a count of 3 shows "3".
			if (num > 0) {
				zhongjiangHolder.promptNumView.setVisibility(View.VISIBLE);
				zhongjiangHolder.promptNumView.setText("" + num);
			} else {
				zhongjiangHolder.promptNumView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Null until refreshMenuGrid places the ID_ZHONGJIANG item.
	 */
	private GridItemHolder zhongjiangHolder;

	/******************************** 庆祝消息 ********************************/
	final void showCelebrationDialog() {
		// Shows a frameless dialog stretched to the full display size. Returns without a dialog if
		// the activity is gone or finishing.
		Activity act = getActivity();
		if (act == null || act.isFinishing()) {
			return;
		}
		Dialog dialog = new Dialog(act, R.style.ThemeDialogNoFrame);
		dialog.setContentView(R.layout.dlg_celebration);
		dialog.show();

		// The size is applied after show and overrides the layout's own size, using
		// Utility.getDisplaySize.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		Point displaySize = Utility.getDisplaySize(act);
		params.width = displaySize.x;
		params.height = displaySize.y;
		dialog.getWindow().setAttributes(params);
		// Tapping the top panel and dismissing the dialog are each handled by a listener that
		// receives this fragment and the dialog.
		dialog.findViewById(R.id.top_panel).setOnClickListener(new CongratulationClickListener(this, dialog));
		dialog.setOnDismissListener(new CongratulationDismissListener(this, dialog));
	}

	/******************************** 广播处理 ********************************/
	/**
	 * 注册登录事件广播
	 */
	private void registerLoginReceiver() {
		// register the login receiver
		IntentFilter filter = new IntentFilter();
		// The same action string that sendLoginEvent broadcasts.
		filter.addAction("wwaction_login_event");
		LocalBroadcastManager.getInstance(context)
				.registerReceiver(loginReceiver, filter);
	}

	/**
	 * 销毁登录事件广播
	 */
	private void unregisterLoginReceiver() {
		// Called from onDestroy, so the receiver does not outlive the fragment.
		LocalBroadcastManager.getInstance(context)
				.unregisterReceiver(loginReceiver);
	}

	/**
	 * Kept in a field so that the instance registered in onActivityCreated is the same one
	 * unregistered later.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any login broadcast, including the one from autoLogin, redraws the logged-in or
			// logged-out panel.
			refreshUserContent();
		}

	};
}
