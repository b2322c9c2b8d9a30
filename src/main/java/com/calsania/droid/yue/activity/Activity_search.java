/*
 * A single search box: tapping the search button opens GoodsSearchedActivity with the trimmed text
 * in the searchStr extra.
 */
package com.calsania.droid.yue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calsania.droid.R;

/**
 * 搜索：输入关键字后打开搜索结果页
 */
public class Activity_search extends SwipeBackActivity implements View.OnClickListener {

	private EditText searchText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		searchText = (EditText) findViewById(R.id.et_search);
		findViewById(R.id.bt_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String searchStr = searchText.getText().toString().trim();
		// Blank or whitespace-only input is ignored, so an empty search is never started.
		if (!"".equals(searchStr)) {
			Intent intent = new Intent(this, GoodsSearchedActivity.class);
			intent.putExtra("searchStr", searchStr);
			startActivity(intent);
		}
	}
}
