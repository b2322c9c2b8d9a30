/*
 * Hides the soft keyboard when the user touches outside text fields. setupUI walks a view tree
 * once and attaches a HideKeyboardTouchListener to every view that is not an EditText.
 * hideSoftKeyboard closes the keyboard for whichever view has focus.
 */
package com.calsania.droid.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 点击输入框以外的地方时隐藏软键盘
 */
public class HideSoftKeyboardUtils {

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 给 view 及其子孙中不是输入框的 view 设置触摸时隐藏软键盘
     */
    public static void setupUI(View view, Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new HideKeyboardTouchListener(activity));
        }
        // ViewGroups also get the listener and are then walked child by child. Call this after the
        // layout is inflated, because views added later are not covered.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(group.getChildAt(i), activity);
            }
        }
    }
}
