/*
 * Hosts the five bottom tabs. Each radio button maps to a tab number, and showFragment hides every
 * fragment and then shows or lazily creates the chosen one. onCreate fills the public static sort
 * and brand lists from bundled asset files. It then overwrites them with any answers cached in
 * preferences, and starts two threads that fetch fresh data through the handler. Back on the home
 * tab needs two presses within two seconds to exit, and on other tabs it returns to home. Touch
 * events are copied to registered listeners while the no-postage tab is visible.
 */
package com.calsania.droid.yue.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.calsania.droid.R;
import com.calsania.droid.yue.fragment.FragmentController;
import com.calsania.droid.yue.fragment.Fragment_99_no_postage;
import com.calsania.droid.yue.fragment.Fragment_brand;
import com.calsania.droid.yue.fragment.Fragment_home;
import com.calsania.droid.yue.fragment.Fragment_personal_center;
import com.calsania.droid.yue.fragment.Fragment_sort;
import com.calsania.droid.yue.utils.JSONUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.EncodingUtils;

/**
 * 底部五个RadioButton 对应五个Fragment 管理每个Fragment的显示状态 并拦截keyDown事件 做连续两次back键退出的逻辑
 *
 */
public class YueMainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * 按键时刻
	 */
	private long lastBackTime;

	private boolean initialized = false;

	/**
	 * 五个RadioButton
	 */
	private RadioGroup tabGroup;

	/**
	 * 首页的RadioButton
	 */
	private RadioButton homeTab;
	/**
	 * 申明fragmentManager
	 */
	private FragmentManager fragmentManager;
	/**
	 * Fragment（首页）
	 */
	private Fragment homeFragment;

	/**
	 * Fragment（分类）
	 */
	private Fragment sortFragment;

	/**
	 * Fragment（品牌）
	 */
	private Fragment brandFragment;

	/**
	 * Fragment（99包邮）
	 */
	private Fragment noPostageFragment;

	/**
	 * Fragment（个人中心）
	 */
	private Fragment personalCenterFragment;

	/**
	 * These static lists are replaced on each onCreate, so readers always see the lists of the
	 * latest creation, shared across the whole process.
	 */
	public static List<String> sort_list;
	public static List<List<HashMap<String, String>>> dataList;
	public static List<String> brand_list;
	public static List<String> brand_url_list;
	String sortJson;
	String brandJson;
	private FragmentController fragmentController;
	private String sortUrl;
	private String classifyUrl;

	private String pendingJson;
	Handler handler = new YueMainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Fresh empty lists are set before initViews requests the home fragment. The parsed asset
		// data then replaces them a few lines later.
		sort_list = new ArrayList<String>();
		dataList = new ArrayList<List<HashMap<String, String>>>();
		brand_list = new ArrayList<String>();
		brand_url_list = new ArrayList<String>();
		initViews();
		sortJson = readFromAsset("sort.txt");
		brandJson = readFromAsset("brand.txt");
		sort_list = JSONUtils.getList(sortJson);
		dataList = JSONUtils.getDataList(sortJson);
		brand_list = JSONUtils.getBrandList(brandJson);
		brand_url_list = JSONUtils.getBrandUrlList(brandJson);
		// The answers cached by the last start replace the assets; this start's requests refresh
		// the cache.
		loadCachedData();
		// Started last, so the asset and cache values are already in place before any fetched
		// answer can arrive.
		startDataThreads();
	}
	private void startDataThreads() {
        new Thread(new YueMainSortTask(this)).start();
        new Thread(new YueMainClassifyTask(this)).start();
        
    }
	
	private void loadCachedData() {
	    SharedPreferences sp = getSharedPreferences("strings",MODE_PRIVATE);
	    String sort = sp.getString("str_sort", "");
	    String brand = sp.getString("str_brand", "");
	    // An empty string means nothing has been cached, so the asset data stays. Sort and brand
	    // are checked separately: a cached sort with no cached brand replaces only the sort lists.
	    if(!sort.equals("")){
	        sort_list = JSONUtils.getList(sort);
	        dataList = JSONUtils.getDataList(sort);
	    }
	    if(!brand.equals("")){
	        brand_list = JSONUtils.getBrandList(brand);
	        brand_url_list = JSONUtils.getBrandUrlList(brand);
	    }

	}

	/**
	 * 获得RadioGroup和首页RadioButton实例、设置监听并显示首页
	 */
	private void initViews() {

		tabGroup = (RadioGroup) this.findViewById(R.id.radiogroup);

		homeTab = (RadioButton) this.findViewById(R.id.home);

		tabGroup.setOnCheckedChangeListener(this);
		fragmentManager = getSupportFragmentManager();
		showFragment(1);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps radio ids to tab numbers 1 to 5. Any other id changes nothing.
		switch (checkedId) {
			case R.id.home:
				showFragment(1);
				break;

			case R.id.sort:
				showFragment(2);
				break;

			case R.id.brand:
				showFragment(3);
				break;

			case R.id._99_no_postage:
				showFragment(4);
				break;

			case R.id.personal_center:
				showFragment(5);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 根据参数显示对应位置的Fragment，不存在则创建并添加
	 * 每一个case添加Fragment的逻辑与模板如下：
	 * if(***Fragment!=null){
	 * transaction.show(***Fragment);
	 * }else{
	 * ***Fragment=new ****Fragment();
	 * transaction.add(R.id.fragmentcontain,***Fragment);
	 * }
	 * 其中****Fragment为需要新建的Fragment
	 * ***Fragment为在上边申明的Fragment对象
	 */
	public void showFragment(int tab) {
		// Every switch first hides all existing fragments, then shows or adds one. Fragments are
		// created once and reused, so they keep their state between tab changes. A tab outside 1
		// to 5 commits a transaction that only hides.
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		hideFragments(transaction);

		switch (tab) {
			case 1:
				if (homeFragment != null) {
					transaction.show(homeFragment);
				} else {
					homeFragment = new Fragment_home();
					transaction.add(R.id.fragmentcontain, homeFragment);
				}
				break;
			case 2:
				if (sortFragment != null) {
					transaction.show(sortFragment);
				} else {
					sortFragment = new Fragment_sort();
					transaction.add(R.id.fragmentcontain, sortFragment);
				}
				break;
			case 3:
				if (brandFragment != null) {
					transaction.show(brandFragment);
				} else {
					brandFragment = new Fragment_brand();
					transaction.add(R.id.fragmentcontain, brandFragment);
				}
				break;
			case 4:
				if (noPostageFragment != null) {
					transaction.show(noPostageFragment);
				} else {
					noPostageFragment = new Fragment_99_no_postage();
					transaction.add(R.id.fragmentcontain, noPostageFragment);
				}
				break;
			case 5:
				if (personalCenterFragment != null) {
					transaction.show(personalCenterFragment);
				} else {
					personalCenterFragment = new Fragment_personal_center();
					transaction.add(R.id.fragmentcontain, personalCenterFragment);
				}
				break;

		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏所有Fragment
	 */
	public void hideFragments(FragmentTransaction transaction) {
		// 如果不为空，就先隐藏起来
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (sortFragment != null) {
			transaction.hide(sortFragment);
		}
		if (brandFragment != null) {
			transaction.hide(brandFragment);
		}
		if (noPostageFragment != null) {
			transaction.hide(noPostageFragment);
		}
		if (personalCenterFragment != null) {
			transaction.hide(personalCenterFragment);
		}
	}

	/**
	 * 以GBK编码读取assets中的文件内容，失败时返回空字符串
	 */
	public String readFromAsset(String fileName) {
		String result = "";
		// try-with-resources closes the asset stream on both the success and the exception path.
		// The buffer is sized from available() and filled by a single read.
		try (InputStream is = getResources().getAssets().open(fileName)) {
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			result = EncodingUtils.getString(buffer, "GBK");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 按键控制。主要规则为：<br>
	 * 在首页时，连续点击back键，退出应用<br>
	 * 在其他界面时，点击back键回到首页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Checking the home tab's radio button fires onCheckedChanged, which calls
				// showFragment(1).
				if (tabGroup.getCheckedRadioButtonId() == R.id.home) {
					// lastBackTime starts at 0, so the first press always shows the toast. Presses
					// at 10000 and 11500 ms differ by 1500, which is not above 2000, so the second
					// press finishes. A gap of exactly 2000 also finishes.
					if ((System.currentTimeMillis() - lastBackTime) > 2000) {
						Toast.makeText(YueMainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
						lastBackTime = System.currentTimeMillis();
					} else {
						finish();
					}
				} else {
					homeTab.setChecked(true);
				}
				break;

			default:
				// Only Back is consumed by returning true. All other keys get the default handling
				// and its result.
				result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * 10 is only the initial capacity; more listeners can be added.
	 */
	private ArrayList<MyOnTouchListener> touchListeners = new ArrayList<MyOnTouchListener>(10);

	/**
	 * 当99包邮的Fragment可见时，将触摸事件分发给已注册的监听器
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Listeners see events only while the no-postage fragment exists and is not hidden. Their
		// return values are ignored, and super always dispatches the event, so listeners observe
		// touches but cannot consume them.
		if (noPostageFragment != null && !noPostageFragment.isHidden()) {
			for (MyOnTouchListener listener : touchListeners) {
				listener.dispatchTouchEvent(ev);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface MyOnTouchListener {
		public boolean dispatchTouchEvent(MotionEvent motionEvent);
	}

	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		// Duplicates are not checked, so registering the same listener twice delivers each event
		// to it twice.
		touchListeners.add(myOnTouchListener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		// ArrayList.remove drops only the first matching entry, so a listener registered twice
		// stays registered once.
		touchListeners.remove(myOnTouchListener);
	}
}
