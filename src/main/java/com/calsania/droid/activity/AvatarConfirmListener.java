package com.calsania.droid.activity;

import android.content.DialogInterface;

import java.io.File;

/**
 * Confirm button of the avatar dialog. It dismisses first, then passes the label and chosen file
 * to uploadAvatar.
 */
class AvatarConfirmListener implements DialogInterface.OnClickListener {

    final ShowUserInfoActivity activity;
    final String label;
    final File file;

    AvatarConfirmListener(ShowUserInfoActivity activity, String label, File file) {
        this.activity = activity;
        this.label = label;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.uploadAvatar(label, file);
    }

}
