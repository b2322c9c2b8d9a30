package com.calsania.droid.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils
{
  private static Toast toast = null;

  public static void showToast(Context context, CharSequence text, int duration)
  {
    // reuse a single toast so that consecutive messages replace each other
    if (toast == null)
    {
      // The first caller's Context stays in this static toast for the life of the process.
      toast = Toast.makeText(context, text, duration);
    }
    else
    {
      toast.setText(text);
      toast.setDuration(duration);
    }
    toast.show();
  }
}
