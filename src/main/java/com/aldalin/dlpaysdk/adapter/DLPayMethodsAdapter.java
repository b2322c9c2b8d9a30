/*
 * Supplies a ListView with one row per payment method code. Each code is turned into a Chinese
 * label and an icon, and the layout, view ids and drawables are looked up by name through
 * ResourceUtil. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.aldalin.dlpaysdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldalin.dlpaysdk.util.ResourceUtil;

import java.util.List;

public class DLPayMethodsAdapter extends BaseAdapter{
	
	private List<String> payMethods;
	private Context context;
	/**
	 * Reassigned on every getView call, so it only ever refers to the row being bound.
	 */
	private ViewHolder holder;
	
	/**
	 * The list is kept by reference, so changes to it appear after notifyDataSetChanged.
	 */
	public DLPayMethodsAdapter(Context context,List<String> payMethods) {
		this.context = context;
		this.payMethods = payMethods;
	}
	
	@Override
	public int getCount() {
		return payMethods.size();
	}

	@Override
	public Object getItem(int position) {
		return payMethods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new ViewHolder();
			// The view ids are resolved only on first inflation; recycled rows take them from the
			// tag instead.
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "dapaysdk_paymethods_item"), null);
			holder.label = (TextView) convertView.findViewById(ResourceUtil.getId(context, "pay_txt"));
			holder.icon = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "pay_iv"));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// An unknown code shows an empty row, so a recycled row does not keep its previous item.
		if(TextUtils.equals("alipay", payMethods.get(position))){
			holder.label.setText("支付宝支付");
			holder.icon.setBackgroundResource(ResourceUtil.getDrawableId(context, "zhi"));
		}else if(TextUtils.equals("bfb", payMethods.get(position))){
			holder.label.setText("百度钱包");
			holder.icon.setBackgroundResource(ResourceUtil.getDrawableId(context, "baidu"));
		}else if(TextUtils.equals("citicwx", payMethods.get(position))){
			// The "citicwx" code is shown as WeChat payment.
			holder.label.setText("微信支付");
			holder.icon.setBackgroundResource(ResourceUtil.getDrawableId(context, "weixin"));
		}else if(TextUtils.equals("dk", payMethods.get(position))){
			holder.label.setText("充值卡支付");
			holder.icon.setBackgroundResource(ResourceUtil.getDrawableId(context, "card"));
		}else{
			holder.label.setText("");
			holder.icon.setBackgroundResource(0);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's two views so findViewById runs once per inflated row.
	 */
	class ViewHolder{
		private ImageView icon;
		private TextView label;
	}

}
