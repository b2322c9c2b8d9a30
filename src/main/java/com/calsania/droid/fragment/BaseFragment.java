/*
 * Base fragment that owns one lazily built progress dialog; each new show reuses it, dismissing
 * the current display first.
 */
package com.calsania.droid.fragment;

import android.support.v4.app.Fragment;

import com.calsania.droid.utils.MdProgressDialog;

/**
 * 
 * Fragment 基类
 * 
 */
public class BaseFragment extends Fragment {
	private MdProgressDialog progressDialog;

	/**
	 * Lets a touch outside the dialog cancel it.
	 */
	protected void showProgressDialog(String msg) {
		showProgressDialog(msg, true);
	}

	/**
	 * 显示加载框
	 * 
	 * @param message
	 *            显示的文字
	 */
	protected void showProgressDialog(String message,
			boolean isCanceledOnTouchOutside) {
		// Built on the first call from getActivity(), so the first show needs the fragment
		// attached; later calls dismiss and reshow the same dialog.
		if (progressDialog == null) {
			progressDialog = new MdProgressDialog(getActivity());
		} else {
			progressDialog.dismiss();
		}
		progressDialog.show(message, isCanceledOnTouchOutside);
	}

	/**
	 * 取消加载框
	 */
	protected void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
