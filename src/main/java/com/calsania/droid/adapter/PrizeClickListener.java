/*
 * Handles taps on a row's prize image. The adapter tags the image with its Prize, and this passes
 * that Prize's getPiId value to ChangeListener.onClickPrize when a listener is set.
 */
package com.calsania.droid.adapter;

import android.view.View;

import com.calsania.droid.entity.Prize;

class PrizeClickListener implements View.OnClickListener {
    final CartListViewAdapter adapter;

    PrizeClickListener(CartListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Prize) {
            Prize prize = (Prize) tag;
            if (adapter.changeListener != null) {
                adapter.changeListener.onClickPrize(prize.getPiId());
            }
        }
    }
}
