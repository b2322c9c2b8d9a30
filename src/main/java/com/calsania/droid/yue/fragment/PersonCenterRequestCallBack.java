/*
 * Parses the HTTP response for Fragment_ScrollView_contain as a JSON array of objects with name,
 * icon and url, appending one map per object to the fragment's dataList. It then sets a new
 * ListView_Personcenter_Adapter on the fragment's list view, together with a
 * BannerItemClickListener.
 */
package com.calsania.droid.yue.fragment;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.calsania.droid.yue.adapter.ListView_Personcenter_Adapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonCenterRequestCallBack extends RequestCallBack<String> {
    final Fragment_ScrollView_contain fragment;

    PersonCenterRequestCallBack(Fragment_ScrollView_contain fragment) {
        this.fragment = fragment;
    }

    public void onFailure(HttpException error, String msg) {
    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        try {
            // A result that is not a JSON array throws JSONException, caught below, and then no
            // adapter is set.
            JSONArray jsonArray =new JSONArray(responseinfo.result);
            Log.v("TAG", "result:" + responseinfo.result);
            for (int i = 0; i < jsonArray.length(); i++) {
                Log.v("TAG", "jsonArray:" + i);
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                HashMap<String, String> map =new HashMap<String, String>();
                // getString throws when a key is missing; items added before that stay in
                // dataList, but the adapter and listener are never set.
                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("icon");
                String url = jsonObject.getString("url");
                map.put("name", name);// 加入到map中
                map.put("icon", icon);// 加入到map中
                map.put("url", url);
                // Appends rather than replaces, so a second successful response adds its items
                // after those of the first.
                fragment.dataList.add(map);// 加入到dataList中
            }
            fragment.personcenterAdapter = new ListView_Personcenter_Adapter(fragment.getActivity(), fragment.dataList);
            fragment.personcenterListView.setAdapter(fragment.personcenterAdapter);
            fragment.personcenterListView.setOnItemClickListener(new BannerItemClickListener(this));
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
