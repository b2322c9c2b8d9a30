/*
 * Passes WebWork events to BaseWebFragment: progress start shows a dialog only while the fragment
 * is visible, progress end closes it, reloadPage reloads through webAgent, and an order insert
 * plays the prize animation with the image URL, leaving shopOid unused.
 */
package com.calsania.droid.fragment;

import com.calsania.droid.mode.WebWork;

class WebWorkCallback implements WebWork.WebWorkListener {
    final BaseWebFragment fragment;
    WebWorkCallback(BaseWebFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void startProgress() {
        if (fragment.isVisible()) {
            fragment.showProgressDialog("\u6b63\u5728\u52a0\u8f7d...");
        }
    }

    @Override
    public void endProgress() {
        fragment.dismissProgressDialog();
    }

    @Override
    public void reloadPage() {
        fragment.webAgent.reloadUrl();
    }

    @Override
    public void onStartInsertOrder(String shopOid, String imgUrl) {
        fragment.showPrizeAnimation(imgUrl);
    }
}
