/*
 * Shows and hides one translucent loading dialog bound to an Activity. show closes any dialog
 * still open, inflates the progress layout with the message and sizes the window. dismiss closes
 * it and clears the field, so repeat calls do nothing.
 */
package com.calsania.droid.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calsania.droid.R;

/***
 * MD Progress Dialog
 *
 */
public class MdProgressDialog {

    private Activity activity;

    public AlertDialog mDialog;

    public MdProgressDialog(Activity activity) {
        this.activity = activity;
    }

    /****
     * 显示Dialog
     * cancelable 控制Dialog是否可取消
     */
    public void show(String message, boolean cancelable) {
        // A finishing Activity can't host a new window, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            View loading = LayoutInflater.from(activity).inflate(R.layout.dlg_progress, null);
            TextView text = (TextView) loading.findViewById(R.id.tv_text);
            text.setText(message);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(cancelable);
            mDialog = builder.create();
            mDialog.show();
            // Content and window size are set after show(), since the AlertDialog installs its own
            // layout when first shown and would replace an earlier view.
            mDialog.setContentView(loading);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            // Half-transparent window, 140 dp square as converted by Utility.dp2px.
            params.alpha = 0.5f;
            params.width = Utility.dp2px(activity, 140);
            params.height = Utility.dp2px(activity, 140);
            mDialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
