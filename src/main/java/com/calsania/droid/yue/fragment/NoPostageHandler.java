/*
 * Message handler for Fragment_99_no_postage: a message whose what is 10 sets the fragment's
 * no-network image to netnotgood and shows it; other values are ignored.
 */
package com.calsania.droid.yue.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calsania.droid.R;

class NoPostageHandler extends Handler {
    final Fragment_99_no_postage fragment;

    NoPostageHandler(Fragment_99_no_postage fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 10:
                fragment.noNetImage.setImageResource(R.drawable.netnotgood);
                fragment.noNetImage.setVisibility(View.VISIBLE);
                break;

        }
    }
}
