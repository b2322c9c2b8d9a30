/*
 * Handles taps on a row's reduce button. It lowers the bet in the row's field by one purchase
 * base, never below one base, and rounds down to a multiple of the base. The row's BetTextWatcher
 * then stores the result in the Prize.
 */
package com.calsania.droid.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calsania.droid.entity.Prize;
import com.calsania.droid.utils.SafetyHelper;

class ReduceClickListener implements View.OnClickListener {
    final CartListViewAdapter adapter;

    ReduceClickListener(CartListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof CartListViewAdapter.CartViewHolder) {
            CartListViewAdapter.CartViewHolder cartViewHolder = (CartListViewAdapter.CartViewHolder) tag;
            Prize prize = cartViewHolder.prize;
            EditText editText = cartViewHolder.betEdit;

            int base = prize.getPurchaseBase();
            String oldText = editText.getText().toString();
            if (!TextUtils.isEmpty(oldText)) {
                int oldValue = SafetyHelper.parseInt(oldText);

                int newValue = oldValue - base;
                // With base 10, an old value of 35 gives 25, which rounds to 20; an old value of
                // 10 gives 0, which is raised to 10.
                newValue = Math.max(base, newValue);
                newValue = (newValue / base) * base;
                if (newValue <= 0) {
                    newValue = base;
                }

                editText.setText("" + newValue);
            } else {
                // An empty field starts at one base.
                editText.setText("" + prize.getPurchaseBase());
            }
            adapter.moveCursorToEnd(editText);
        }
    }
}
