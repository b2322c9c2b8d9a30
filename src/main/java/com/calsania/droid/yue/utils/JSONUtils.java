/*
 * Parses two server formats into plain Java lists. Both category methods go through getSortData,
 * which yields the data array only when code is 0. As a result, getList and getDataList return
 * lists of the same length, and index i in one matches index i in the other. The brand methods
 * read a top-level array and pull one key from each entry, so getBrandList and getBrandUrlList
 * give parallel lists when called on the same text.
 */
package com.calsania.droid.yue.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 解析分类和品牌数据。
 * 分类：{"code":0,"data":[{"name":"分类名","list":[{"catName":..,"clickUrl":..,"imgUrl":..}]}]}
 * 品牌：[{"classifyName":"品牌名","url":"品牌页地址"}]
 * 空文字或格式不对时得到空列表。
 */
public class JSONUtils {

	/**
	 * 分类名称列表
	 */
	public static List<String> getList(String json) {
		List<String> list = new ArrayList<String>();
		JSONArray data = getSortData(json);
		for (int i = 0; i < data.length(); i++) {
			// A missing name becomes an empty string, which keeps this index aligned with
			// getDataList.
			list.add(data.optJSONObject(i).optString("name"));
		}
		return list;
	}

	/**
	 * 每个分类下的商品类目(每项的 catName、clickUrl、imgUrl 等)
	 */
	public static List<List<HashMap<String, String>>> getDataList(String json) {
		List<List<HashMap<String, String>>> dataList = new ArrayList<List<HashMap<String, String>>>();
		JSONArray data = getSortData(json);
		for (int i = 0; i < data.length(); i++) {
			List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
			JSONArray array = data.optJSONObject(i).optJSONArray("list");
			// A category without a list array still adds an empty inner list, so indices stay
			// matched to getList.
			for (int j = 0; array != null && j < array.length(); j++) {
				JSONObject object = array.optJSONObject(j);
				HashMap<String, String> map = new HashMap<String, String>();
				// Every key of the item is copied through optString, so a number such as 12 comes
				// out as the text "12".
				Iterator<String> keys = object.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					map.put(key, object.optString(key));
				}
				items.add(map);
			}
			dataList.add(items);
		}
		return dataList;
	}

	/**
	 * 品牌名称列表
	 */
	public static List<String> getBrandList(String json) {
		return getBrandValues(json, "classifyName");
	}

	/**
	 * 品牌页地址列表
	 */
	public static List<String> getBrandUrlList(String json) {
		return getBrandValues(json, "url");
	}

	private static JSONArray getSortData(String json) {
		try {
			JSONObject object = new JSONObject(json);
			JSONArray data = object.optJSONArray("data");
			// A missing code counts as -1 and is rejected; for example, {"code":1,"data":[...]}
			// gives an empty array.
			if (object.optInt("code", -1) == 0 && data != null) {
				return data;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONArray();
	}

	private static List<String> getBrandValues(String json, String key) {
		List<String> list = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws on an entry that is not an object, which ends the loop;
				// values read before that point are kept, so a partial list can come back.
				list.add(array.getJSONObject(i).optString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
