/*
 * Resolves resource ids by name at runtime against the host app's own package, so no generated R
 * class is needed here. Each lookup returns 0 when no resource of that name and type exists.
 */
package com.aldalin.dlpaysdk.util;

import android.content.Context;

/**
 * 按名称查找接入方应用里的资源 id
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
