/*
 * Shows a list of category labels and highlights one selected row. setSelected stores the position
 * and calls notifyDataSetChanged so the list redraws. getView then paints the matching row white
 * with a red label and every other row light grey with grey text.
 */
package com.calsania.droid.yue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsania.droid.R;

import java.util.List;

public class ListView_sort_Adapter extends BaseAdapter {
	// 列表项里面返回的数据
	private List<String> items;

	private Context context;

	private ViewHolder holder;

	/**
	 * Starts at 0, so the first row is highlighted until setSelected is called; a position outside
	 * the list highlights no row.
	 */
	private int selectedPosition;

	public ListView_sort_Adapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSelected(int pos) {
		selectedPosition = pos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_sort_item, null);

			holder = new ViewHolder();
			// 标题
			holder.label = (TextView) convertView.findViewById(R.id.tv_listItem);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		String data = items.get(position);
		holder.label.setText(data);

		// Both branches set the background and text colour, because a recycled view may still
		// carry the highlight of another position.
		if (selectedPosition == position) {
			convertView.setBackgroundColor(Color.WHITE);
			holder.label.setTextColor(Color.rgb(230, 59, 83));
		} else {
			convertView.setBackgroundColor(Color.rgb(248,248,248));
			holder.label.setTextColor(Color.rgb(132,132,132));
		}
		
		
		return convertView;
	}

	private class ViewHolder {
		private TextView label;
	}
}
