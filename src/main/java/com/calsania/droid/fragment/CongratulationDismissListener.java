/*
 * When the watched dialog is dismissed, this listener also dismisses the Dialog it was given at
 * construction and writes a log line through MineFragment's shared logger; the DialogInterface
 * argument is not used.
 */
package com.calsania.droid.fragment;

import android.app.Dialog;
import android.content.DialogInterface;

class CongratulationDismissListener implements DialogInterface.OnDismissListener {

    final MineFragment mineFragment;
    final Dialog dialog;

    CongratulationDismissListener(MineFragment mineFragment,Dialog dialog) {
        this.dialog = dialog;
        this.mineFragment=mineFragment;

    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.dismiss();
        MineFragment.logger.i("dismiss Congratulation dialog!");
    }
}
