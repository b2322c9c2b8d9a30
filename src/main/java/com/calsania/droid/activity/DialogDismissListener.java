/*
 * Dialog button handler that only dismisses the dialog; onClick never uses the stored activity.
 */
package com.calsania.droid.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final ShowUserInfoActivity activity;

    DialogDismissListener(ShowUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
