/*
 * Shows the first category's items from YueMainActivity.dataList in a grid, setting a fresh
 * adapter each time the fragment starts.
 */
package com.calsania.droid.yue.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calsania.droid.R;
import com.calsania.droid.yue.activity.YueMainActivity;
import com.calsania.droid.yue.adapter.Gridview_sort_Adapter;

import java.util.HashMap;
import java.util.List;

public class Fragment_sort_gridview extends Fragment {
	private List<HashMap<String, String>> items;
	private GridView gridView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sort_gridview, null);
		// Both steps finish inside onCreateView, before onStart, which needs items and gridView.
		loadData();
		initViews(view);
		return view;
	}
	@SuppressWarnings("unchecked")
	private void loadData() {
        items=YueMainActivity.dataList.get(0);
	}

	private void initViews(View view) {
        gridView=(GridView)view.findViewById(R.id.frag_gridview_sort);
	}
	@Override
	public void onStart() {
		super.onStart();
		// A new adapter over the same items list is set on every onStart; items itself is fetched
		// only in onCreateView.
		Gridview_sort_Adapter adapter = new Gridview_sort_Adapter(items,getActivity());
        gridView.setAdapter(adapter);
	}
}
