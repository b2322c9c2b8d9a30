/*
 * When the user starts dragging the list, clears focus from the edit view that ListsFragment
 * reports as focused, so a field in a row does not keep focus while rows move; other scroll states
 * and onScroll do nothing.
 */
package com.calsania.droid.fragment;

import android.view.View;
import android.widget.AbsListView;

class ListsScrollListener implements AbsListView.OnScrollListener {
    final ListsFragment fragment;
    ListsScrollListener(ListsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View childView = fragment.getFocusEditView();
            // getFocusEditView may return null, and the view it returns loses focus.
            if (null != childView) {
                childView.clearFocus();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

}
