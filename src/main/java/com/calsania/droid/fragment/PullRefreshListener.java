/*
 * Pull-to-refresh callback for the fragment's WebView: a pull down tells the fragment through
 * onViewPullDown, reloads the page through webAgent and stores the refresh time, while a pull up
 * only writes a log line.
 */
package com.calsania.droid.fragment;

import android.util.Log;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {

    final BaseWebFragment fragment;

    PullRefreshListener(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<WebView> refreshView) {
        BaseWebFragment.logger.i("onPullDownToRefresh");
        // onViewPullDown runs before the reload so subclasses such as TabWebFragment can restart
        // their own timers first.
        fragment.onViewPullDown();
        fragment.webAgent.loadUrl();
        fragment.saveRefreshTime();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<WebView> refreshView) {
        Log.i("test", "onPullUpToRefresh");
    }
}
