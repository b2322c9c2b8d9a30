/*
 * Handler owned by Fragment_ScrollView_contain; it passes each message to Handler's default
 * handling and has no cases of its own.
 */
package com.calsania.droid.yue.fragment;

import android.os.Handler;
import android.os.Message;

class ScrollContainHandler extends Handler {
    final Fragment_ScrollView_contain fragment;

    ScrollContainHandler(Fragment_ScrollView_contain fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

        }
    }
}
