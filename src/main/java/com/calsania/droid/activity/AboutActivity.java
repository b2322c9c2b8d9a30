/*
 * Shows a page with a title bar, styled by the server theme when one is valid, and the app's
 * version name prefixed with "v". Tapping the bar's left icon closes the page.
 */
package com.calsania.droid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.utils.TitleBuilder;
import com.calsania.droid.utils.Utility;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_about);

        TitleBuilder builder = new TitleBuilder(this).setTitleText("关于我们").setLeftImage(R.drawable.ic_topbar_back).setLeftOnClickListener(this);
        // Runs after the defaults are set, so a valid server style replaces the default back icon
        // and colors.
        applyTitleBarStyle(builder);

        ((TextView) findViewById(R.id.tv_about_version)).setText("v" + Utility.getVersionName(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_iv_left) {
            finish();
        }
    }
}
