/*
 * Binds a list of string maps, keyed by name and icon, to rows of layout_personcenter, each with a
 * title and an icon. Rows are recycled through a ViewHolder kept in the view's tag. Icons load
 * through Universal Image Loader with memory and disk caching, and they show white if the load
 * fails.
 */
package com.calsania.droid.yue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsania.droid.R;

import java.util.HashMap;
import java.util.List;

public class ListView_Personcenter_Adapter extends BaseAdapter {
	// 列表项里面返回的数据
	private List<HashMap<String, String>> items;

	private Context context;

	/**
	 * Kept as a field rather than a local, the holder is reassigned at the start of each getView
	 * call, so it always refers to the row being bound.
	 */
	private ViewHolder holder;

	public ListView_Personcenter_Adapter(Context context, List<HashMap<String, String>> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so the map list itself is
	 * the only source of row data.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_personcenter, null);

			holder = new ViewHolder();
			// 标题
			holder.title = (TextView) convertView
					.findViewById(R.id.textview_icon);
			// 图标
			holder.icon = (ImageView) convertView
					.findViewById(R.id.imageview_icon);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		HashMap<String, String> data = items.get(position);
		String iconUrl = data.get("icon");
		String title = data.get("name");
		holder.title.setText(title);
		// An empty icon URL skips the load, so a recycled row keeps its previous image; no
		// placeholder is shown while a new image loads.
		if (!iconUrl.equals("")) {
			iconUrl = iconUrl.replace("", "").trim();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnFail(android.R.color.white) //加载失败时显示图片
			.cacheInMemory(true)  //内存缓存
			.cacheOnDisk(true)  //SD卡或其它设备缓存
			.considerExifParams(true)  //考虑JPEG图像EXIF参数（旋转，翻转）
			.bitmapConfig(Bitmap.Config.RGB_565)  //最有省内存
			.build();
			ImageLoader.getInstance().displayImage(iconUrl, holder.icon,options);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private ImageView icon;
	}
}
