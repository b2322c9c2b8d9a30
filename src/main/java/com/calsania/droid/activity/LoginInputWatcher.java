/*
 * Shows a button only while a given EditText holds text, and checks again after every edit.
 */
package com.calsania.droid.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class LoginInputWatcher implements TextWatcher {
	
	final LoginActivity activity;
	final EditText input;
	final Button button;
	
	LoginInputWatcher(LoginActivity activity, EditText input, Button button)
	{
		super();
		this.activity = activity;
		this.input = input;
		this.button = button;
	}
	
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		// The text is read from the stored input, not from the Editable argument. For example, ""
		// hides the button and "a" shows it. GONE also removes the button's space from the layout.
		if(input.getText().toString().equals("")) {
			button.setVisibility(View.GONE);
		}
		else
		{			
			button.setVisibility(View.VISIBLE);
		}			
	}

}
