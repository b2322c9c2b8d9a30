/*
 * Keeps ActivityStackManager in step with the activities alive in the process. Each activity is
 * added when created and removed when destroyed, whatever is on screen in between.
 */
package com.calsania.droid.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calsania.droid.manager.ActivityStackManager;

/**
 * 把每个创建的 activity 记入 ActivityStackManager，销毁时移除
 */
class MainApplicationStackCallbacks implements Application.ActivityLifecycleCallbacks {

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// A recreated activity, for example after a rotation, is a new object, so it is added
		// again while the old one is removed when it is destroyed.
		ActivityStackManager.getInstance().add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		ActivityStackManager.getInstance().remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

}
