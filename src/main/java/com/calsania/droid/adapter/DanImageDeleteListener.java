/*
 * Click handler for a delete icon in the grid of ShowDanGridViewAdapter. It asks the adapter's
 * updateListener to remove the cell whose position is stored in the icon's tag.
 */
package com.calsania.droid.adapter;

import android.view.View;

class DanImageDeleteListener implements View.OnClickListener {
    final ShowDanGridViewAdapter adapter;

    DanImageDeleteListener(ShowDanGridViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The delete icon carries its cell's position.
        if (tag instanceof Integer && adapter.updateListener != null) {
            adapter.updateListener.removeNode((Integer) tag);
        }
    }
}
