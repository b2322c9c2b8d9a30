/*
 * Opens BannerActivity for a tapped row, forwarding that row's "url" entry as the "url" extra.
 */
package com.calsania.droid.yue.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsania.droid.yue.activity.BannerActivity;

class BannerItemClickListener implements AdapterView.OnItemClickListener {
	final PersonCenterRequestCallBack callback;

    BannerItemClickListener(PersonCenterRequestCallBack callback) {
        this.callback = callback;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(callback.fragment.getActivity(), BannerActivity.class);
		// Position indexes dataList directly, so the adapter's rows must keep the order in which
		// the callback added the maps.
		intent.putExtra("url", callback.fragment.dataList.get(position).get("url"));
		callback.fragment.startActivity(intent);
	}
}
