package com.calsania.droid.yue.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calsania.droid.yue.activity.GoodsSortActivity;

import java.util.HashMap;

class SortItemClickListener implements AdapterView.OnItemClickListener {
	
	final Fragment_sort sortFragment;

	SortItemClickListener(Fragment_sort sortFragment) {
		
		this.sortFragment = sortFragment;
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Rows are read from productData at selectedIndex, then at position. The shown list must
		// match that inner list; otherwise the wrong entry is read, or an
		// IndexOutOfBoundsException is thrown.
		HashMap<String, String> map = sortFragment.productData
				.get(sortFragment.selectedIndex).get(position);

		String clickUrl = map.get("clickUrl");

		Log.i("TAG", "clickUrl:" + clickUrl);

		String catName = map.get("catName");

		Intent intent = new Intent(sortFragment.getActivity(),
				GoodsSortActivity.class);

		intent.putExtra("clickUrl", clickUrl);
		intent.putExtra("catName", catName);

		sortFragment.startActivity(intent);

	}
	
}
