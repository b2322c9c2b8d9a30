/*
 * Handles taps on a row's delete view by reading the list position the adapter tagged onto it and
 * passing it to ChangeListener.onDeletePrize.
 */
package com.calsania.droid.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final CartListViewAdapter adapter;

    DeleteClickListener(CartListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // -1 stands for a missing or non-Integer tag, which skips the callback.
        int pos = -1;
        if (tag instanceof Integer) {
            pos = (Integer) tag;
        }
        if (pos >= 0 && adapter.changeListener != null) {
            adapter.changeListener.onDeletePrize(pos);
        }
    }
}
