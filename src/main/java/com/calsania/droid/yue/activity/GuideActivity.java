/*
 * Inflates the guide screen's layout and looks up its view pager by id, keeping it in a field for
 * the life of the activity.
 */
package com.calsania.droid.yue.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.calsania.droid.R;

/**
 * 引导页
 *
 */
public class GuideActivity extends Activity {
	
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
	}
	

}
