package com.calsania.droid.activity;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.calsania.droid.utils.MdProgressDialog;

/**
 * Activity 基类: 加载框, 统计 (ActivityStackManager 由 MainApplication 为每个 activity 登记)
 */
public class BaseActivity extends FragmentActivity {

    private MdProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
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
        if (progressDialog == null) {
            progressDialog = new MdProgressDialog(this);
        }
        progressDialog.show(message, cancelable);
    }

    /**
     * 取消加载框
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
