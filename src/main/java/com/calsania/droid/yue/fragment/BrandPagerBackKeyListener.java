/*
 * Lets the back key move the brand pager's web view back one page while that view has history.
 */
package com.calsania.droid.yue.fragment;

import android.view.KeyEvent;
import android.view.View;

class BrandPagerBackKeyListener implements View.OnKeyListener {
	
	final Fragment_brand_pager brandPager;

	BrandPagerBackKeyListener(Fragment_brand_pager brandPager) {
		
		this.brandPager = brandPager;
		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		boolean isConsumed = false;

		// Only the down event acts; when there is no history, returning false lets back behave as
		// usual.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)
				&& brandPager.webView.canGoBack()) {

			brandPager.webView.goBack();
			// 消费掉
			isConsumed = true;

		}

		return isConsumed;
	}
	
}
