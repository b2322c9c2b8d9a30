/*
 * Category screen with a ListView of category names and a GridView of the selected category's
 * items, both taken from static lists on YueMainActivity when the view is built. Tapping a
 * category marks it selected in the list adapter, scrolls it near the top and swaps in a grid
 * adapter built from that category's item list. Grid taps go to a SortItemClickListener. The two
 * lists must line up, since a position in categories is used as the index into productData.
 */
package com.calsania.droid.yue.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.calsania.droid.R;
import com.calsania.droid.yue.activity.Activity_search;
import com.calsania.droid.yue.activity.YueMainActivity;
import com.calsania.droid.yue.adapter.Gridview_sort_Adapter;
import com.calsania.droid.yue.adapter.ListView_sort_Adapter;
import com.calsania.droid.yue.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类fragment
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Fragment_sort extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView categoryList;// ListView 分类
	private GridView productGrid;// 分类缩略图，GridView

	private ListView_sort_Adapter categoryAdapter;// 分类适配器
	private Gridview_sort_Adapter productAdapter;// 商品适配器
	private ImageButton searchButton;
	private String cachedJson;
	private List<String> categories;
	private List<Fragment> fragments;

	private Handler handler = new SortMessageHandler(this);

	/**
	 * One inner list per category, each row a map; category position i shows productData.get(i).
	 */
	List<List<HashMap<String, String>>> productData;

	/**
	 * 选中项
	 */
	int selectedIndex = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_sort, null);
        categoryList = (ListView) convertView.findViewById(R.id.listview_sort);
        productGrid = (GridView) convertView.findViewById(R.id.gridview_sort);
        searchButton = (ImageButton) convertView
                .findViewById(R.id.bt_sort_search);
        searchButton.setOnClickListener(this);
		// These assignments share the activity's static lists by reference, so those lists must be
		// filled before this view is created.
		categories = YueMainActivity.sort_list;
		productData = YueMainActivity.dataList;
		initAdapters();
		bindListeners();
		return convertView;
	}
	/**
	 * 设置适配器
	 */
	private void initAdapters() {
        fragments = new ArrayList<Fragment>();
        categoryAdapter = new ListView_sort_Adapter(getActivity(), categories);
        // The grid starts on category 0; an empty productData makes get(0) throw here.
        productAdapter = new Gridview_sort_Adapter(productData.get(0),
				getActivity());
	}
	/**
	 * 设置监听
	 */
	private void bindListeners() {
		categoryList.setAdapter(categoryAdapter);
		// Marks row 0 selected to match the grid's starting content.
		categoryAdapter.setSelected(0);
		categoryList.setOnItemClickListener(this);
		productGrid.setAdapter(productAdapter);
		productGrid.setOnItemClickListener(new SortItemClickListener(this));
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		categoryAdapter.setSelected(position);// 内部整理选中项
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {// API 11 以上
			if (position != 0) {// 不是最上项时选中项置于第二位置
				// Scrolling to position - 1 keeps the previous row above the tapped one; e.g.
				// tapping row 5 brings row 4 to the top over 1000 ms.
				categoryList.smoothScrollToPositionFromTop(position - 1, 0, 1000);
			} else {// 原位置直接置于0位置
				categoryList.smoothScrollToPositionFromTop(position, 0, 1000);
			}
		} else {// API 10
			if (position != 0) {// 不是最上项时选中项置于第二位置
				// setSelection jumps to the row without animation.
				categoryList.setSelection(position - 1);
			} else {// 最上项直接置于最上
				categoryList.setSelection(0);
			}
		}
		selectedIndex = position;
		// A new adapter is built on each tap instead of changing the data of the old one.
		productAdapter = new Gridview_sort_Adapter(productData.get(position),
				getActivity());
		productGrid.setAdapter(productAdapter);// 设置ContentGridView 内容
		productAdapter.notifyDataSetChanged();// 更新显示
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.v("TAG", "sort_onResume");
	}
	// 获取缓存
	protected void getlist() {
		// 获取共享平台对象
		SharedPreferences pref = getActivity().getSharedPreferences(
                "strings", Context.MODE_PRIVATE);
		String sortJson = pref.getString("str_sort", "");// 取出string类型的值赋给String
		if (!sortJson.equals("")) {
            categories = JSONUtils.getList(sortJson);
            productData = JSONUtils.getDataList(sortJson);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_sort_search:
			startActivity(new Intent(getActivity(), Activity_search.class));
			break;

		default:
			break;
		}
	}
}
