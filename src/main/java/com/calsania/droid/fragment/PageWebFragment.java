/*
 * Web page fragment that keeps BaseWebFragment's behaviour, adds lifecycle logging, and makes the
 * pull-down callback do nothing.
 */
package com.calsania.droid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsania.droid.utils.Logger;

public class PageWebFragment extends BaseWebFragment{
	private static Logger logger = Logger.getLogger(PageWebFragment.class.getSimpleName());

	/**
	 * The pull-down callback from BaseWebFragment has no effect on this page.
	 */
	@Override
	protected void onViewPullDown() {
	}

	private void logVisibility(){
		logger.d("visible:"+isVisible()+", isHidden:"+isHidden()+", isRemoving:"+isRemoving()+", isAdded:"+isAdded()+", isDetached:"+isDetached()+", isInLayout:"+isInLayout()+", isMenuVisible:"+isMenuVisible());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Logs the instance, then lets BaseWebFragment build the view.
		logger.i("===onCreateView=== " + this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Logs only after the base class has finished onCreate.
		super.onCreate(savedInstanceState);
		logger.i( "===onCreate=== " + this);
	}
	
}
