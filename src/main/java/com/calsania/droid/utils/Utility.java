/*
 * Stateless helpers that read from a Context: screen metrics, dp conversion, the app's own version
 * from the PackageManager, and whether a network is connected. Each call queries the system again,
 * and nothing is cached.
 */
package com.calsania.droid.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 常用工具：屏幕尺寸、dp转px、版本号、网络状态
 */
public class Utility {

    /**
     * dp 转 px(四舍五入)，如密度2时 120dp = 240px
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: at density 1.5,
        // 15dp is 22.5 + 0.5 = 23px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕尺寸，x 宽，y 高
     */
    public static Point getDisplaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // The values follow the display's current orientation, so x and y swap when the device
        // rotates.
        wm.getDefaultDisplay().getMetrics(dm);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 屏幕宽度
     */
    public static int getDisplayWidth(Context context) {
        return getDisplaySize(context).x;
    }

    /**
     * 版本号(versionCode)，取不到时为0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名(versionName)，取不到时为""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Both version getters use this. The app looks up its own package, and a NameNotFoundException
     * is printed and turned into null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as not
        // connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
