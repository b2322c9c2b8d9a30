/*
 * Base for pages that adds Umeng session tracking in onResume and onPause, and one lazily created
 * progress dialog reused for every show. It also provides a title-bar hook that applies the
 * server's UI config on top of a page's defaults.
 */
package com.calsania.droid.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.utils.MdProgressDialog;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.TitleBuilder;
import com.calsania.droid.utils.UiConfigUtils;

/**
 * Activity 基类: 加载框, 统计 (ActivityStackManager 由 MainApplication 为每个 activity 登记)
 */
public class BaseActivity extends FragmentActivity {

    private MdProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause; subclasses that override either method must call super
        // to keep the pair intact.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    /**
     * 显示加载框
     *
     * @param message    显示的文字
     * @param cancelable 是否可取消
     */
    protected void showProgressDialog(String message, boolean cancelable) {
        // The dialog is created on first use and kept; later calls only pass a new message and
        // cancelable flag to it.
        if (progressDialog == null) {
            progressDialog = new MdProgressDialog(this);
        }
        progressDialog.show(message, cancelable);
    }

    /**
     * 取消加载框
     */
    protected void dismissProgressDialog() {
        // Does nothing if the dialog was never shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 标题栏颜色与返回图标取服务器下发的样式（有效时），覆盖默认值
     */
    protected void applyTitleBarStyle(TitleBuilder builder) {
        // sUcEntity is read without a null check, so UiConfigUtils must have set it before any
        // page calls this method.
        if (UiConfigUtils.sUcEntity.isValid()) {
            UiConfigEntity.UcTitleBar tb = UiConfigUtils.sUcEntity.getTitleBar();
            if (tb != null) {
                // Both color strings go through SafetyHelper.parseColor, and the back icon is
                // loaded from a local file path given by the config.
                builder.setTitleBgColor(SafetyHelper.parseColor(tb.getBgColor()))
                        .setTitleTextColor(SafetyHelper.parseColor(tb.getTextColor()))
                        .setLeftImage(BitmapDrawable.createFromPath(tb.getBackIcon()));
            }
        }
    }

}
