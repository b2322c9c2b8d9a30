package com.calsania.droid.yue.fragment;

import android.view.View;

class BrandPagerLongClickListener implements View.OnLongClickListener {

	final Fragment_brand_pager brandPager;

	BrandPagerLongClickListener(Fragment_brand_pager brandPager) {

		this.brandPager = brandPager;

	}

	/**
	 * Returning true consumes every long press, so the view's own long-press handling never runs.
	 */
	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
