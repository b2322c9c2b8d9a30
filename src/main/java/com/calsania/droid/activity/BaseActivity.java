package com.calsania.droid.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.calsania.droid.manager.ActivityStackManager;
import com.calsania.droid.utils.MdProgressDialog;

/**
 * Activity 基类: 加载框, ActivityStack 登记, 统计
 */
public class BaseActivity extends FragmentActivity {

    private MdProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().add(this);
    }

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

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        ActivityStackManager.getInstance().remove(this);
        super.onDestroy();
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
