/*
 * Passes WebAgent events to BaseWebFragment. A title goes to the fragment's listener if one is
 * set, and page start shows a progress dialog only while the fragment is visible. Page finish
 * closes that dialog and ends the pull-to-refresh animation, and URL overrides go to webWork.
 */
package com.calsania.droid.fragment;

import android.text.TextUtils;

import com.calsania.droid.mode.WebAgent;

class WebAgentCallback implements WebAgent.WebAgentListener {
    final BaseWebFragment fragment;
    WebAgentCallback(BaseWebFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceivedTitle(String title) {
        if (fragment.listener != null) {
            fragment.listener.onReceivedTitle(title);
        }
    }

    @Override
    public void onPageStarted(String url) {

        if (fragment.isVisible()) {
            fragment.showProgressDialog("\u6b63\u5728\u52a0\u8f7d\u2026");
        }
    }

    @Override
    public void onPageFinished(String url) {
        fragment.dismissProgressDialog();
        fragment.mPullView.onRefreshComplete();
    }

    @Override
    public void onServerNotify(String msg) {
        // The notice text "0", "1" or "2" becomes an empty handler message with that same what
        // value, so the work runs on the handler's thread; any other text is ignored.
        if (TextUtils.equals("0", msg)) {
            fragment.handler.sendEmptyMessage(0);
        } else if (TextUtils.equals("1", msg)) {
            fragment.handler.sendEmptyMessage(1);
        } else if (TextUtils.equals("2", msg)) {
            fragment.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void shouldOverrideUrlLoading(String url) {
        fragment.webWork.handleUrl(url);
    }
}
