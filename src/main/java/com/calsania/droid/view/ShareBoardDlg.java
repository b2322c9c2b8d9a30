/*
 * Builds and shows a share dialog from a comma-separated list of type codes. Each code becomes one
 * inflated item with a title and icon, and unknown codes get a default pair. Every item shares a
 * single ItemClickListener. That listener receives the dialog only after it is shown, so it can
 * close the dialog on a click and report the item's code to the caller's
 * OnShareDialogClickListener.
 */
package com.calsania.droid.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsania.droid.R;

public class ShareBoardDlg {

	public static interface OnShareDialogClickListener {
		public void onClick(String type);
	}

	private static final String TYPE_WEIXIN = "1";
	private static final String TYPE_WECHAT_MOMENTS = "2";
	private static final String TYPE_QQ_ZONE = "3";
	private static final String TYPE_WEIBO = "4";
	private static final String TYPE_QQ = "5";

	public static void show(Context context, String shareTypes, OnShareDialogClickListener listener) {
		ItemClickListener clickListener = new ItemClickListener(listener);
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.dlg_shareboard, null);
		LinearLayout itemPanel = (LinearLayout) view.findViewById(R.id.item_panel);

		// Each code is trimmed, so "1, 4" yields the items "1" and "4". A repeated code produces a
		// repeated item.
		String[] splits = shareTypes.split(",");
		for (String shareType : splits) {
			shareType = shareType.trim();

			String title;
			int iconResId;
			if (shareType.equals(TYPE_WEIXIN)) {
				title = "微信";
				iconResId = R.drawable.share_ic_weixin;
			} else if (shareType.equals(TYPE_WECHAT_MOMENTS)) {
				title = "朋友圈";
				iconResId = R.drawable.share_ic_wxcircle;
			} else if (shareType.equals(TYPE_QQ_ZONE)) {
				title = "QQ空间";
				iconResId = R.drawable.share_ic_qqzone;
			} else if (shareType.equals(TYPE_WEIBO)) {
				title = "微博";
				iconResId = R.drawable.share_ic_sinaweibo;
			} else if (shareType.equals(TYPE_QQ)) {
				title = "QQ";
				iconResId = R.drawable.share_ic_qq;
			} else {
				title = "分享";
				iconResId = R.drawable.share_ic_default;
			}

			View itemView = inflater.inflate(R.layout.dlg_shareboard_item, null);
			ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
			TextView content = (TextView) itemView.findViewById(R.id.content);

			icon.setBackgroundResource(iconResId);
			content.setText(title);

			itemPanel.addView(itemView);
			// The tag holds the trimmed code, which ItemClickListener hands back unchanged,
			// including codes that matched no constant.
			itemView.setTag(shareType);
			itemView.setOnClickListener(clickListener);
		}

		AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setOnCancelListener(null).create();
		dialog.show();
		// The dialog is attached after show(), which is why onClick null-checks it before
		// dismissing.
		clickListener.setDialog(dialog);
	}

	private static class ItemClickListener implements View.OnClickListener {

		private AlertDialog dialog;
		private OnShareDialogClickListener listener;

		public ItemClickListener(OnShareDialogClickListener listener) {
			this.listener = listener;
		}

		public void setDialog(AlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			if (dialog != null) {
				dialog.dismiss();
			}

			String sns = (String) v.getTag();
			if (listener != null) {
				listener.onClick(sns);
			}
		}
	}
}
