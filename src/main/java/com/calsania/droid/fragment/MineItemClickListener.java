/*
 * Shared click handler for menu rows: a view whose tag is a MineFragment.MineItemText is passed to
 * onMenuItemClick, and a view with any other tag or no tag is ignored.
 */
package com.calsania.droid.fragment;

import android.view.View;

class MineItemClickListener implements View.OnClickListener {
    final MineFragment fragment;
    MineItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj instanceof MineFragment.MineItemText) {
            MineFragment.MineItemText item = (MineFragment.MineItemText) obj;
            fragment.onMenuItemClick(item);
        }
    }
}
