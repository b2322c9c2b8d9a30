/*
 * Message handler for Fragment_brand_pager, which passes it to its WebViewSettingsManager; a
 * message whose what is 10 swaps in the netnotgood image and shows it, and other values are
 * ignored.
 */
package com.calsania.droid.yue.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calsania.droid.R;

class BrandPagerHandler extends Handler {
    final Fragment_brand_pager fragment;

    BrandPagerHandler(Fragment_brand_pager fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                fragment.noNetView.setImageResource(R.drawable.netnotgood);
                fragment.noNetView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
