/*
 * Hosts the app's bottom tab bar and swaps one fragment per tab in a shared container. onCreate
 * builds the Tab list, from the UI config when it is valid or from the layout's five fixed buttons
 * otherwise, then checks one button. Each check reaches onCheckedChanged, which calls
 * showFragment: it hides every fragment in the local map, then shows the existing fragment for the
 * tab's tag or creates one from the tab's type. currentTag records the shown tab, is saved across
 * recreation and decides where activity results go. A local broadcast receiver, badge refresh on
 * resume and a double-press back exit complete the screen.
 */
package com.calsania.droid.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.calsania.droid.R;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.UiConfigEntity.UcNav;
import com.calsania.droid.entity.UiConfigEntity.UcTabButton;
import com.calsania.droid.fragment.ListsFragment;
import com.calsania.droid.fragment.MineFragment;
import com.calsania.droid.fragment.TabWebFragment;
import com.calsania.droid.manager.ActivityStackManager;
import com.calsania.droid.mode.BizUpdateInfo;
import com.calsania.droid.utils.MyDbUtils;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.UiConfigUtils;
import com.calsania.droid.utils.Utility;
import com.calsania.droid.utils.XinGePushManager;
import com.calsania.droid.view.BadgeView;
import com.calsania.droid.view.SimpleRadioButton;
import com.calsania.droid.view.SimpleRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPageActivity extends BaseActivity implements SimpleRadioGroup.OnCheckedChangeListener {

    /**
     * Bundle key under which onSaveInstanceState stores currentTag for restoreSelectedTab to read
     * back.
     */
    private static final String TAG_NAME_KEY = "tag_name";
    /**
     * Buttons built from config get id RADIO_ID_BASE + index, so the third button has id 0x102
     * (258) and tag "258".
     */
    private static final int RADIO_ID_BASE = 0x100;

    /**
     * Pairs one bottom button with its config. tag is the decimal string of tabId and is also the
     * tag of the tab's fragment in the fragment manager.
     */
    class Tab {
        public int tabId;
        public String tag;
        public SimpleRadioButton button;
        /**
         * Picks fragment_main over fragment_common for web tabs; only the default home tab or the
         * first configured tab sets it.
         */
        public boolean mainLayout;
        public UcTabButton config;
    }

    /**
     * Order matches the on-screen buttons; index 0 is the tab the back key returns to and the
     * fallback when a requested type is missing.
     */
    private List<Tab> tabs = new ArrayList<Tab>();
    private SimpleRadioGroup tabGroup;
    /**
     * Time in milliseconds of the back press that showed the exit toast; 0 until then.
     */
    private long lastBackPressTime;
    private BroadcastReceiver eventReceiver = new AppEventReceiver(this);
    private BadgeView badgeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters: setupTabsFromConfig uses tabGroup, setupBadge uses tabs.size(), and
        // initFragments must set fragmentManager and the map before restoreSelectedTab checks a
        // button, because the check leads into showFragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_main);

        startPush();

        bindRadioGroup();
        setupTabs();
        setupBadge();

        initFragments(R.id.fragmentcontain);
        restoreSelectedTab(savedInstanceState);

        UMShareAPI.get(this);
        registerEventReceiver();

        // Runs last so the version check starts only once the tab UI is ready.
        checkAppUpdate();
    }
    private void checkAppUpdate() {
        int versionCode = Utility.getVersionCode(this);

        BizUpdateInfo bizUpdateInfo = new BizUpdateInfo(this);
        bizUpdateInfo.addParams(versionCode);
        // The listener receives this activity and the version code that was sent.
        bizUpdateInfo.executeJob(new MainVersionCheckListener(this, versionCode));
    }

    /**
     * After recreation, the saved tag picks the tab; on a fresh start, the intent's tab type does
     * ("home" when absent), falling back to the first tab when no tab has that type.
     */
    private void restoreSelectedTab(Bundle savedInstanceState) {
        Tab tab = null;
        if (savedInstanceState != null) {
            // This is currentTag as saved. If no tab had been shown yet it is "", which matches no
            // tag, and no button is checked.
            String tag = savedInstanceState.getString(TAG_NAME_KEY);
            tab = findTabByTag(tag);
            if(tab != null) {
                SimpleRadioButton button = (SimpleRadioButton)findViewById(tab.tabId);
                if(button != null) {
                    button.setChecked(true);
                }
            }
        } else {
            Intent intent = getIntent();
            if(intent != null) {
                String tabType = intent.getStringExtra(PushCenterActivity.EXTRA_TAB_TYPE);
                if(TextUtils.isEmpty(tabType)) {
                    tabType = "home";
                }
                // With no intent, tab stays null and the next step falls back to the first tab.
                tab = findTabByType(tabType);
            }
            if(tab == null) {
                tab = getFirstTab();
            }
            SimpleRadioButton button = (SimpleRadioButton)findViewById(tab.tabId);
            if(button != null) {
                button.setChecked(true);
            }
        }
    }

    private void startPush() {
        XinGePushManager.getInstance().startPush();
    }

    private void bindRadioGroup() {
        tabGroup = (SimpleRadioGroup) findViewById(R.id.radio_panel);
        tabGroup.setOnCheckedChangeListener(this);
    }

    private void setupBadge() {
        badgeView = new BadgeView(this, tabGroup);
        badgeView.setText("0");
        badgeView.setTextSize(8.f);
        int screenW = Utility.getDisplayWidth(this);
        // Falls back to 5 so the width division never divides by zero.
        int tabCount = tabs.size() > 0 ? tabs.size() : 5;
        // On a 1080-pixel-wide screen with 5 tabs this gives a first margin of 1080 / 5 + 20 = 236
        // and a second of 10.
        badgeView.setBadgeMargin(screenW / tabCount + 20, 10);

    }

    private void setupTabs() {
        // A valid config replaces the layout's buttons; otherwise the layout's five fixed buttons
        // are wired up with built-in icons, texts and types.
        boolean valid = UiConfigUtils.sUcEntity.isValid();
        if (valid) {
            setupTabsFromConfig();
        } else {
            setupDefaultTabs();
        }
    }

    private void setupDefaultTabs() {
        tabs.clear();
        Tab tab = new Tab();
        tab.tabId = R.id.radioButton_home;
        // The tag reuses the resource id, so fragments keep their tags across restarts as long as
        // the ids are unchanged.
        tab.tag = "" + tab.tabId;
        tab.button = (SimpleRadioButton) findViewById(R.id.radioButton_home);
        tab.button.setDrawables(getResources().getDrawable(R.drawable.nav_home_unselect),
            getResources().getDrawable(R.drawable.nav_home_select));
        tab.button.setTextColors(0xff999999, 0xffe82743);
        tab.button.setText("旺旺夺宝");
        // Only the home tab uses the main layout among the defaults.
        tab.mainLayout = true;

        UcTabButton buttonConfig = new UcTabButton();
        tab.config = buttonConfig;

        buttonConfig.setUrl(UrlConstants.URL_PAGE_HOME);
        buttonConfig.setType("home");
        tabs.add(tab);

        tab = new Tab();
        tab.tabId = R.id.radioButton_new;
        tab.tag = "" + tab.tabId;
        tab.button = (SimpleRadioButton) findViewById(R.id.radioButton_new);
        tab.button.setDrawables(getResources().getDrawable(R.drawable.nav_openwin_unselect),
            getResources().getDrawable(R.drawable.nav_openwin_select));
        tab.button.setTextColors(0xff999999, 0xffe82743);
        tab.button.setText("最新揭晓");
        buttonConfig = new UcTabButton();
        tab.config = buttonConfig;
        buttonConfig.setUrl(UrlConstants.URL_PAGE_NEWOPEN);
        buttonConfig.setType("openlist");

        tabs.add(tab);

        tab = new Tab();
        tab.tabId = R.id.radioButton_allgoods;
        tab.tag = "" + tab.tabId;
        tab.button = (SimpleRadioButton) findViewById(R.id.radioButton_allgoods);
        tab.button.setDrawables(getResources().getDrawable(R.drawable.nav_find_unselect),
            getResources().getDrawable(R.drawable.nav_find_select));
        tab.button.setTextColors(0xff999999, 0xffe82743);
        tab.button.setText("发现");
        buttonConfig = new UcTabButton();
        tab.config = buttonConfig;
        buttonConfig.setUrl(UrlConstants.URL_PAGE_PROMOTIOIN);
        buttonConfig.setType("huodong");

        tabs.add(tab);

        tab = new Tab();
        tab.tabId = R.id.radioButton_list;
        tab.tag = "" + tab.tabId;
        tab.button = (SimpleRadioButton) findViewById(R.id.radioButton_list);
        tab.button.setDrawables(getResources().getDrawable(R.drawable.nav_cart_unselect),
                getResources().getDrawable(R.drawable.nav_cart_select));
        tab.button.setTextColors(0xff999999, 0xffe82743);
        tab.button.setText("购物车");
        buttonConfig = new UcTabButton();
        tab.config = buttonConfig;
        // The cart and mine tabs get empty urls because createFragment builds non-web fragments
        // for "orderlist" and "center".
        buttonConfig.setUrl("");
        buttonConfig.setType("orderlist");
 
        tabs.add(tab);

        tab = new Tab();
        tab.tabId = R.id.radioButton_mine;
        tab.tag = "" + tab.tabId;
        tab.button = (SimpleRadioButton) findViewById(R.id.radioButton_mine);
        tab.button.setDrawables(getResources().getDrawable(R.drawable.nav_me_unselect),
            getResources().getDrawable(R.drawable.nav_me_select));
        tab.button.setTextColors(0xff999999, 0xffe82743);
        tab.button.setText("我的");
        buttonConfig = new UcTabButton();
        tab.config = buttonConfig;
        buttonConfig.setUrl("");
        buttonConfig.setType("center");

        tabs.add(tab);
    }

    private void setupTabsFromConfig() {
        UcNav nav = UiConfigUtils.sUcEntity.getNav();
        // Returning early leaves tabs as it was, empty on the first call, and the layout's buttons
        // stay without Tab entries.
        if(nav == null) {
            return;
        }

        List<UcTabButton> btnsArray = nav.getTabList();
        if(btnsArray == null || btnsArray.size() == 0) {
            return;
        }

        tabGroup.setBackgroundColor(SafetyHelper.parseColor(nav.getBgColor()));

        // The layout's fixed buttons are removed so only configured buttons remain and their ids
        // line up with tabs.
        tabGroup.removeAllViews();
        tabs.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        int count = btnsArray.size();
        int screenW = Utility.getDisplayWidth(this);
        // Every button gets an equal share of the screen, e.g. 1080 / 4 = 270 pixels for four
        // tabs.
        int w = screenW / count;

        for(int i=0; i<count; ++i) {
            UcTabButton btnParam = btnsArray.get(i);

            SimpleRadioButton button = (SimpleRadioButton)inflater.inflate(R.layout.simple_radiobutton, null);
            // Icons are read from local file paths in the config; a file that cannot be decoded
            // gives a null drawable.
            Drawable btnFocus = BitmapDrawable.createFromPath(btnParam.getFocusIcon());
            Drawable btnNormal = BitmapDrawable.createFromPath(btnParam.getNormalIcon());
            button.setDrawables(btnNormal, btnFocus);
            button.setText(btnParam.getName());
            button.setTextColors(SafetyHelper.parseColor(nav.getTextNormalColor()),
                    SafetyHelper.parseColor(nav.getTextFocusColor()));
            button.setId(i+RADIO_ID_BASE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabGroup.addView(button, params);

            Tab tab = new Tab();
            tab.tabId = button.getId();
            tab.tag = "" + tab.tabId;
            tab.button = button;
            if (i == 0) {
                // Only the first configured tab uses the main web layout.
                tab.mainLayout = true;
            }
            tab.config = btnParam;
            tabs.add(tab);
        }
    }

    @Override
    public void onCheckedChanged(SimpleRadioGroup group, int checkedId) {
        // Ids not in tabs are ignored.
        Tab tab = findTabById(checkedId);
        if(tab == null) {
            return;
        }

        if(tab.config != null) {
            // Sends an analytics event named from the tab type, e.g. "tab_home".
            MobclickAgent.onEvent(this, "tab_" + tab.config.getType());
        }

        String tag = tab.tag;
        if (tag != null) {
            showFragment(tag);
        }
    }

    /**
     * Set by initFragments; showFragment fails if it runs before them.
     */
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Holds only fragments shown through showFragment since the last initFragments;
     * hideAllFragments and getFragment see nothing else.
     */
    private Map<String, Fragment> fragments;
    /**
     * Stays "" until the first tab is shown.
     */
    private String currentTag = "";

    /**
     * Only clears the local map. Fragments the manager restored after recreation are still found
     * by tag in showFragment; restored web tabs get their tab's url again here.
     */
    public void initFragments(int fragmentId) {

        containerId = fragmentId;
        fragmentManager = getSupportFragmentManager();

        if (fragments != null) {
            fragments.clear();
        } else {
            fragments = new HashMap<String, Fragment>();
        }
        for (Tab tab : tabs) {
            Fragment f = fragmentManager.findFragmentByTag(tab.tag);
            if (f instanceof TabWebFragment) {
                ((TabWebFragment) f).initData(tab.config.getUrl());
            }
        }

    }

    /**
     * Sets currentTag first, so onActivityResult and onSaveInstanceState see the new tab as soon
     * as this runs.
     */
    public void showFragment(String tag) {

        currentTag = tag;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);

        // Looked up in the manager rather than the map so that fragments already attached under
        // this tag are shown again instead of added twice.
        Fragment f = fragmentManager.findFragmentByTag(tag);
        if (f == null) {
            f = createFragment(tag);
            transaction.add(containerId, f, tag);
        } else {
            transaction.show(f);
        }

        transaction.commit();
        // Recorded so the next switch hides this fragment and getFragment can return it.
        fragments.put(tag, f);

    }

    private void hideAllFragments(FragmentTransaction transaction) {
        for (Fragment f : fragments.values()) {
            transaction.hide(f);
        }
    }

    /**
     * Chooses the fragment by the tab's type: "orderlist" gives the cart list, "center" gives the
     * mine page, any other type gives a web fragment loaded with the tab's url.
     */
    private Fragment createFragment(String tag) {

        Bundle args = new Bundle();

        Tab tab = findTabByTag(tag);
        UcTabButton config = null;
        if(tab != null) {
            config = tab.config;
        }
        Fragment fragment = null;
        if(config != null) {
            String type = config.getType();
            if (TextUtils.equals("orderlist", type)) {
                args.putInt("layout_id", R.layout.fragment_cart);
                fragment = new ListsFragment();
                fragment.setArguments(args);
            } else if(TextUtils.equals("center", type)) {
                // MineFragment is created without arguments.
                fragment = new MineFragment();
            } else {
                if (tab.mainLayout) {
                    args.putInt("layout_id", R.layout.fragment_main);
                } else {
                    args.putInt("layout_id", R.layout.fragment_common);
                }
                fragment = new TabWebFragment();
                ((TabWebFragment)fragment).initData(config.getUrl());
                fragment.setArguments(args);
            }
        } else {
            args.putInt("layout_id", R.layout.fragment_cart);
            fragment = new ListsFragment();
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Returns null for tabs not yet shown since onCreate, even if the manager holds their
     * fragment.
     */
    public Fragment getFragment(String tag) {
        return fragments.get(tag);
    }

    public String getCurrentTag() {
        return currentTag;
    }

    /**
     * Each tab must have a config; both setup paths give every tab one.
     */
    private Tab findOrderListTab() {
        for(Tab tab : tabs) {
            if(TextUtils.equals(tab.config.getType(), "orderlist")) {
                return tab;
            }
        }
        return null;
    }

    private Tab findCenterTab() {
        for(Tab tab : tabs) {
            if(TextUtils.equals(tab.config.getType(), "center")) {
                return tab;
            }
        }
        return null;
    }
    /**
     * The tag must not be null, since equals is called on it.
     */
    private Tab findTabByTag(String tag) {
        for(Tab tab : tabs) {
            if(tag.equals(tab.tag)) {
                return tab;
            }
        }
        return null;
    }

    private Tab findTabByType(String type) {
        for(Tab tab : tabs) {
            if(TextUtils.equals(tab.config.getType(), type)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Requires a non-empty tab list; get(0) throws on an empty one.
     */
    private Tab getFirstTab() {
        return tabs.get(0);
    }

    private Tab findTabById(int id) {
        for(Tab tab : tabs) {
            if(id == tab.tabId) {
                return tab;
            }
        }
        return null;
    }

    /**
     * The badge shows the number of rows MyDbUtils.getAll returns, e.g. "3" for three rows, and
     * hides when there are none.
     */
    public void updateBadge() {
        List result = MyDbUtils.getAll();
        if (result != null && result.size() > 0) {
            badgeView.setText("" + result.size());
            badgeView.show();
        } else {
            badgeView.hide();
        }

    }

    /**
     * Only reaches the cart fragment if it was shown since onCreate, because getFragment reads the
     * local map.
     */
    final void refreshOrderList() {
        Tab tab = findOrderListTab();
        if (tab != null) {
            Fragment frg = getFragment(tab.tag);
            if (frg instanceof ListsFragment) {
                ((ListsFragment) frg).updateFromDB();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so changes made on other screens show when the user returns.
        updateBadge();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the stop to the push SDK.
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterEventReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to the shown tab's fragment, as WebActivity does for its page.
        Fragment fragment = getFragment(getCurrentTag());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by restoreSelectedTab when the activity is recreated.
        outState.putString(TAG_NAME_KEY, getCurrentTag());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            String tabType = intent.getStringExtra(PushCenterActivity.EXTRA_TAB_TYPE);
            // Unlike onCreate, an intent without a tab type changes nothing here; an unknown type
            // still selects the first tab.
            if(!TextUtils.isEmpty(tabType)) {
                Tab tab = findTabByType(tabType);
                if(tab == null) {
                    tab = getFirstTab();
                }
                if(tab != null) {
                    SimpleRadioButton button = (SimpleRadioButton)findViewById(tab.tabId);
                    if(button != null) {
                        button.setChecked(true);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back always returns true and is consumed: it first returns to tab 0, and only from tab 0
        // does it start the exit check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Tab tab = tabs.get(0);
            if(tabGroup.getCheckedRadioButtonId() != tab.tabId) {
                // Child 0 of the group is the first tab's button, because both setup paths add
                // buttons in tabs order.
                View view = tabGroup.getChildAt(0);
                if(view instanceof SimpleRadioButton) {
                    ((SimpleRadioButton) view).setChecked(true);
                }
            } else {
                //判断上次点击返回键到现在是否在2s以内
                if(System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.showToast(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    ActivityStackManager asm = ActivityStackManager.getInstance();
                    // Other activities on the app's stack are finished before this one, so the
                    // exit closes the whole app.
                    asm.finishAllExceptMe(this);
                    finish();
                }
            }
        } else {
            // Keys other than back keep the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void registerEventReceiver() {
        IntentFilter filter = new IntentFilter();
        // Shopping-cart changes and login events from elsewhere in the app reach AppEventReceiver
        // through these two actions.
        filter.addAction("wwaction_shopcart_change");
        filter.addAction("wwaction_login_event");

        LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, filter);
    }

    private void unregisterEventReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver);
    }

}
