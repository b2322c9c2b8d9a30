/*
 * Plain holder with one package-visible Context field, set and read directly by other classes in
 * this package.
 */
package com.aldalin.dlpaysdk.net;

import android.content.Context;

/**
 * 持有弹窗所在页面的上下文（DismissOnClickListener、SettingsFinishListener 使用）
 */
class DemoHttp {

	Context ctx;
}
