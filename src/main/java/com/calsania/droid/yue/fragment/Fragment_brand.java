/*
 * Builds a brand pager from two parallel static lists held by YueMainActivity. brand_url_list
 * decides how many pages there are, and brand_list gives each page its title, so brand_list needs
 * at least as many entries, in the same order. For each index, one Fragment_brand_pager gets the
 * whole url list plus its position as an "index" argument, and one equal-width TextView title is
 * tagged with that position. Title clicks and page swipes both end in onPageSelected, which
 * recolours the titles by child position, so titles must stay in the same order as pages.
 */
package com.calsania.droid.yue.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.yue.activity.YueMainActivity;
import com.calsania.droid.yue.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌：每个品牌一页（Fragment_brand_pager），上方为品牌名称标题，点击标题或左右滑动切换
 */
public class Fragment_brand extends Fragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private ViewPager viewPager;

	private LinearLayout titleLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_brand, null);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		titleLayout = (LinearLayout) view.findViewById(R.id.layout_brand_title);
		List<Fragment> fragments = new ArrayList<Fragment>();
		// With an empty url list no page or title is made and the pager stays empty.
		for (int i = 0; i < YueMainActivity.brand_url_list.size(); i++) {
			Fragment_brand_pager pager = new Fragment_brand_pager(YueMainActivity.brand_url_list);
			Bundle args = new Bundle();
			args.putInt("index", i);
			pager.setArguments(args);
			fragments.add(pager);

			TextView title = new TextView(getActivity());
			title.setText(YueMainActivity.brand_list.get(i));
			title.setGravity(Gravity.CENTER);
			title.setTag(i);
			title.setOnClickListener(this);
			// Width 0 with weight 1 splits the row evenly; with four brands, each title takes a
			// quarter of the width.
			titleLayout.addView(title, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// The child fragment manager is used because the pages live inside this fragment.
		viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(this);
		// Colours the titles for page 0 straight away, before any swipe or click, so the first
		// title starts red.
		onPageSelected(0);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The tag set in onCreateView is the page index; the resulting page change recolours the
		// titles through onPageSelected.
		viewPager.setCurrentItem((Integer) v.getTag());
	}

	/** 选中页的标题为红色，其余为灰色 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < titleLayout.getChildCount(); i++) {
			((TextView) titleLayout.getChildAt(i)).setTextColor(i == position ? Color.rgb(230, 59, 83)
					: Color.rgb(132, 132, 132));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
