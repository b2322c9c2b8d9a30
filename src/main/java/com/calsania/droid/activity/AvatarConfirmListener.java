package com.calsania.droid.activity;

import android.content.DialogInterface;

import java.io.File;

/**
 * Confirm button of the avatar dialog. It dismisses first, then passes the head URL and chosen file
 * to uploadAvatar.
 */
class AvatarConfirmListener implements DialogInterface.OnClickListener {

    final ShowUserInfoActivity activity;
    final String headUrl;
    final File file;

    AvatarConfirmListener(ShowUserInfoActivity activity, String headUrl, File file) {
        this.activity = activity;
        this.headUrl = headUrl;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.uploadAvatar(headUrl, file);
    }

}
