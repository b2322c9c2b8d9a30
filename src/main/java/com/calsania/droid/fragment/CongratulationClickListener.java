/*
 * Click handler for a dialog button that first closes the dialog and then has the owning
 * MineFragment open the URL_PAGE_ZHONGJIANG page, so the page opens after the dialog is gone.
 */
package com.calsania.droid.fragment;

import android.app.Dialog;
import android.view.View;

import com.calsania.droid.constants.UrlConstants;

class CongratulationClickListener implements View.OnClickListener {

    final MineFragment mineFragment;
    final Dialog dialog;

    CongratulationClickListener(MineFragment mineFragment,Dialog dialog) {
        this.dialog = dialog;
        this.mineFragment=mineFragment;

    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        mineFragment.openUrl(UrlConstants.URL_PAGE_ZHONGJIANG);
    }
}
