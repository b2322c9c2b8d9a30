/*
 * Hosts a PageWebFragment that loads the URL from the intent, under a title bar built by
 * TitleBuilder. onCreate reads the extras, builds the title bar, adds or re-shows the tagged
 * fragment and then loads the URL, so the fragment exists before initData is called.
 * WebTitleListener feeds page titles back into the title bar, and activity results are forwarded
 * to the fragment.
 */
package com.calsania.droid.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calsania.droid.R;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.fragment.PageWebFragment;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.TitleBuilder;
import com.calsania.droid.utils.UiConfigUtils;

import java.io.Serializable;

/**
 * 后台webView 控件
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SHOWCLOSE = "showclose";
    public static final String EXTRA_NO_TITLE = "notitlebar";

    private static final String FRAGMENT_TAG = "tag_web";

    private String url;
    private boolean showClose = true;
    private boolean noTitleBar = false;

    private PageWebFragment webFragment;
    private TitleBuilder titleBuilder;

    // lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_web);

        readIntentExtras();
        setupViews();
        loadUrl();
    }

    /**
     * When an extra is absent, the defaults keep the close button shown and the title bar visible.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            showClose = intent.getBooleanExtra(EXTRA_SHOWCLOSE, true);
            noTitleBar = intent.getBooleanExtra(EXTRA_NO_TITLE, false);
        }
    }

    private void setupViews() {
        setupTitleBar();
        setupFragment();
    }

    // 设置标题栏
    private void setupTitleBar() {
        View titlebar = findViewById(R.id.title_panel);
        if (titlebar != null) {
            TitleBuilder titleBuilder =
                    new TitleBuilder(this).setTitleText("").setLeftImage(R.drawable.ic_topbar_back)
                            .setLeftOnClickListener(this);
            if (showClose) {
                titleBuilder.setRightImage(R.drawable.ic_topbar_close).setRightOnClickListener(this);
            }

            UiConfigEntity.UcEntity ucEntity = UiConfigUtils.sUcEntity;
            if (ucEntity.isValid()) {
                UiConfigEntity.UcTitleBar ucTitleBar = ucEntity.getTitleBar();
                if (ucTitleBar != null) {
                    titleBuilder.setTitleBgColor(SafetyHelper.parseColor(ucTitleBar.getBgColor()))
                            .setTitleTextColor(SafetyHelper.parseColor(ucTitleBar.getTextColor()))
                            .setLeftImage(BitmapDrawable.createFromPath(ucTitleBar.getBackIcon()));
                    if (showClose) {
                        titleBuilder.setRightImage(BitmapDrawable.createFromPath(ucTitleBar.getCloseIcon()));
                    }
                }
            }

            this.titleBuilder = titleBuilder;

            // The bar is still built before it is hidden, so setTitle keeps a builder to update.
            if (noTitleBar) {
                titlebar.setVisibility(View.GONE);
            }
        }
    }

    // 设置fragment
    private void setupFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = createFragment(R.layout.fragment_web);
            ft.add(R.id.fmcontainer, fragment, FRAGMENT_TAG);
        } else {
            ft.show(fragment);
        }
        ft.commit();

        webFragment = (PageWebFragment) fragment;
        webFragment.setListener(new WebTitleListener(this));
    }

    /**
     * Stores the layout id as layout_id and, when present, the intent's extra_pagedata as
     * page_data in the fragment arguments.
     */
    private Fragment createFragment(int resId) {
        Bundle args = new Bundle();
        args.putInt("layout_id", resId);

        Intent intent = getIntent();
        if (intent != null) {
            Serializable serial = intent.getSerializableExtra("extra_pagedata");
            if (serial != null) {
                args.putSerializable("page_data", serial);
            }
        }

        Fragment fragment = new PageWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A String argument selects this overload over Activity.setTitle(CharSequence), so page titles
     * go to the custom title bar; it has no effect when no bar was built.
     */
    void setTitle(String title) {
        if (titleBuilder != null) {
            titleBuilder.setTitleText(title);
        }
    }

    /**
     * An empty or missing URL leaves the fragment without data.
     */
    private void loadUrl() {
        if (!TextUtils.isEmpty(url)) {
            webFragment.initData(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets RESULT_OK before the default back handling runs.
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                setResult(RESULT_OK);
                finish();
                break;
            // Close tells other screens through the local wwpush_page_finish broadcast, then opens
            // MainPageActivity and finishes.
            case R.id.titlebar_iv_right:
                Intent intent = new Intent("wwpush_page_finish");

                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
                lbm.sendBroadcast(intent);

                Intent main = new Intent(this, MainPageActivity.class);
                startActivity(main);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the tagged fragment, if present, before the default handling.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
