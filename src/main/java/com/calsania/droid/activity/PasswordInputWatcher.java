/*
 * Shows the given button only while the watched field holds text and hides it with GONE when the
 * field is empty; only afterTextChanged acts.
 */
package com.calsania.droid.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class PasswordInputWatcher implements TextWatcher {

    final ChangePasswordActivity activity;
    final EditText editText;
    final Button button;

    PasswordInputWatcher(ChangePasswordActivity pActivity, EditText edit, Button btn) {
        this.activity = pActivity;
        this.editText = edit;
        this.button = btn;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Reads the field itself rather than the Editable argument. Clearing the field to "" hides
        // the button, and typing any single character shows it again.
        if (editText.getText().toString().equals("")) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

}
