/*
 * Handles taps on a cart row's add button. It reads the row holder that the adapter tagged onto
 * the button, raises the bet in the row's text field by one purchase base, caps it at the prize's
 * remaining count and rounds it down to a multiple of the base. Writing the field fires the row's
 * BetTextWatcher, which stores the new bet.
 */
package com.calsania.droid.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calsania.droid.entity.Prize;
import com.calsania.droid.utils.SafetyHelper;

class AddClickListener implements View.OnClickListener {
    final CartListViewAdapter adapter;

    AddClickListener(CartListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof CartListViewAdapter.CartViewHolder) {
            CartListViewAdapter.CartViewHolder cartViewHolder = (CartListViewAdapter.CartViewHolder) tag;
            Prize prize = cartViewHolder.prize;
            EditText editText = cartViewHolder.betEdit;

            int remain = prize.getRemain();
            int base = prize.getPurchaseBase();

            String oldText = editText.getText().toString();
            if (!TextUtils.isEmpty(oldText)) {
                int oldValue = SafetyHelper.parseInt(oldText);

                int newValue = oldValue + base;
                newValue = Math.min(remain, newValue);
                // With base 10 and remain 25, an old value of 20 becomes 30, is capped to 25, then
                // is rounded down to 20.
                newValue = (newValue / base) * base;
                // If remain is below one base, rounding gives 0, so the bet falls back to one
                // base.
                if (newValue <= 0) {
                    newValue = base;
                }

                editText.setText("" + newValue);
            } else {
                // An empty field starts at one base.
                editText.setText("" + base);
            }

            adapter.moveCursorToEnd(editText);
        }
    }
}
