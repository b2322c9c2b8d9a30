/*
 * Records in the adapter which bet field has focus: the field when it gains focus, null when it
 * loses it, read back through getFocusEditView.
 */
package com.calsania.droid.adapter;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
    final CartListViewAdapter adapter;

    EditFocusListener(CartListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            adapter.mFocusEditView = v;
        } else {
            adapter.mFocusEditView = null;
        }
    }
}
