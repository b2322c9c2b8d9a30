/*
 * Forwards page titles reported by the web fragment to WebActivity.setTitle, which updates the
 * custom title bar.
 */
package com.calsania.droid.activity;

import com.calsania.droid.fragment.BaseWebFragment;

class WebTitleListener implements BaseWebFragment.FragmentListener {

    final WebActivity activity;

    WebTitleListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(String title) {
        activity.setTitle(title);
    }

}
