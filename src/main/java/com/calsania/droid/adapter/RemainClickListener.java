/*
 * Handles taps on a row's remaining view. It sets the bet field to the Prize's remaining count,
 * which the row's watcher then saves, and moves the cursor to the end.
 */
package com.calsania.droid.adapter;

import android.view.View;

class RemainClickListener implements View.OnClickListener {
    final CartListViewAdapter adapter;

    RemainClickListener(CartListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof CartListViewAdapter.CartViewHolder) {
            CartListViewAdapter.CartViewHolder cartViewHolder = (CartListViewAdapter.CartViewHolder) tag;
            cartViewHolder.betEdit.setText(cartViewHolder.prize.getRemain() + "");
            adapter.moveCursorToEnd(cartViewHolder.betEdit);
        }
    }
}
