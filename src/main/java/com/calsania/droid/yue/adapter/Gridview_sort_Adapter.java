/*
 * Binds a list of string maps to grid cells inflated from gridview_sort_item, each with an icon
 * and a title. Cells are recycled through a ViewHolder stored as the view's tag. Icons load
 * through Universal Image Loader with memory and disk caching, showing the default category icon
 * while loading and white if the load fails.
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

public class Gridview_sort_Adapter extends BaseAdapter {

    private Context context;

    private List<HashMap<String, String>> items;
    

	public Gridview_sort_Adapter(List<HashMap<String, String>> items,  Context context) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	

	@Override
	public Object getItem(int position) {
		// Item lookup is not provided: getItem returns null and getItemId returns 0 for every
		// position, so callers read the map list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A cell is inflated only when no recycled view is offered; otherwise the holder saved in
		// the tag spares repeated findViewById calls.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_sort_item, null);

			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_gridview);
			holder.title = (TextView) convertView.findViewById(R.id.tv_gridview);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// The title and image URL are read again on every call, because a recycled cell may still
		// show an earlier item.
		HashMap<String, String> data = items.get(position);
		holder.title.setText(data.get(""));
		String iconUrl = data.get("imgUrl");
		// An empty imgUrl skips the load, so the ImageView keeps whatever image the recycled cell
		// last showed.
		if (!iconUrl.equals("")) {
			iconUrl = iconUrl.replace("", "").trim();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_category_default) //图片加载时显示图片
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

	class ViewHolder {
		private ImageView icon;
		private TextView title;
	}
}
