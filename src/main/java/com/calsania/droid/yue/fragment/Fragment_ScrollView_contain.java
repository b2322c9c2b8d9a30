/*
 * Builds the personal-centre screen. Seven fixed rows in the inflated layout each get this
 * fragment as their click listener, and onClick maps the clicked row's id to an activity class and
 * starts it. While the view is built, an asynchronous GET is sent through xUtils HttpUtils. Its
 * callback is given this fragment, as is the handler, so both can reach the list view, adapter and
 * data list held in these package-private fields. onCreateView must run before any click or reply
 * arrives, since it is what looks up the list view.
 */
package com.calsania.droid.yue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calsania.droid.R;
import com.calsania.droid.yue.activity.IdentitySelectActivity;
import com.calsania.droid.yue.activity.IntegralConversionActivity;
import com.calsania.droid.yue.activity.MyCollectActivity;
import com.calsania.droid.yue.activity.MyIntegralRecordActivity;
import com.calsania.droid.yue.activity.MyOrderActivity;
import com.calsania.droid.yue.activity.MyShoppingCartActivity;
import com.calsania.droid.yue.activity.OpinionActivity;
import com.calsania.droid.yue.adapter.ListView_Personcenter_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心的入口列表：固定入口与服务器下发的入口（点击打开BannerActivity）
 */
public class Fragment_ScrollView_contain extends Fragment implements View.OnClickListener {

	/**
	 * One map per row of the server-driven list; it starts empty and is package-private, like the
	 * two fields below, so classes in this package can read or replace it.
	 */
	List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

	ListView_Personcenter_Adapter personcenterAdapter;

	ListView personcenterListView;

	private Handler handler = new ScrollContainHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_scrollview_contain, null);
		// These ids must match the case labels in onClick; an id absent from the inflated layout
		// makes findViewById return null and the setOnClickListener call throw.
		int[] rows = { R.id.my_order, R.id.my_shopping_cart, R.id.my_collect, R.id.integral_record,
				R.id.integral_conversion, R.id.identity_select, R.id.opinion };
		for (int id : rows) {
			view.findViewById(id).setOnClickListener(this);
		}
		personcenterListView = (ListView) view.findViewById(R.id.listview_personcenter);
		// HttpUtils sends on a background thread and answers later through the callback, so the
		// view is returned before any reply comes in.
		new HttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://api.shop.example/mgo/system/personCenter",
				new PersonCenterRequestCallBack(this));
		return view;
	}

	@Override
	public void onClick(View v) {
		Class<?> target = null;
		// Only the seven ids registered in onCreateView reach this method, and each one picks
		// exactly one activity class.
		switch (v.getId()) {
		case R.id.my_order:
			target = MyOrderActivity.class;
			break;
		case R.id.my_shopping_cart:
			target = MyShoppingCartActivity.class;
			break;
		case R.id.my_collect:
			target = MyCollectActivity.class;
			break;
		case R.id.integral_record:
			target = MyIntegralRecordActivity.class;
			break;
		case R.id.integral_conversion:
			target = IntegralConversionActivity.class;
			break;
		case R.id.identity_select:
			target = IdentitySelectActivity.class;
			break;
		case R.id.opinion:
			target = OpinionActivity.class;
			break;
		}
		startActivity(new Intent(getActivity(), target));
	}
}
