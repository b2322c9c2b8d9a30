/*
 * Runs an app-update prompt, then the download and install that follow it. show() displays a
 * non-cancellable dialog with the version message. Cancel may record the version as ignored, while
 * OK opens a progress dialog and starts a NetApiFileEngine download. DownloadCallback drives the
 * progress bar in kilobytes, opens the package installer on success, and shows a toast on failure.
 * CancelDownloadListener shares downloadEngine and dismissProgress with this class so the progress
 * dialog's cancel button can stop the transfer.
 */
package com.calsania.droid.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.calsania.droid.R;
import com.calsania.droid.entity.VerInfoEntity;
import com.calsania.droid.netapi.NetApiCallBack;
import com.calsania.droid.netapi.NetApiFileEngine;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.utils.FileUtils;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.utils.ToastUtils;

import java.io.File;

/**
 * 升级软件负责工具类
 */
public class UpdateAppDialog {

	private Context context;
	private VerInfoEntity verInfo;
	/**
	 * When true, the ignore checkbox is hidden, so cancelling cannot mark the version as ignored.
	 */
	private boolean forceUpdate;

	private AlertDialog dialog;
	private ProgressDialog progressDialog;

	private TextView contentView;
	private CheckBox ignoreCheckBox;
	private Button okButton;
	private Button cancelButton;
	
	/**
	 * Package-private so CancelDownloadListener can cancel it and set it to null.
	 */
	NetApiFileEngine downloadEngine;
	private static Logger logger = Logger.getLogger(UpdateAppDialog.class.getSimpleName());

	private DialogInterface.OnClickListener cancelListener = new CancelDownloadListener(this);
	
	public UpdateAppDialog(Context context, VerInfoEntity verInfo) {
		this(context, verInfo, false);
	}

	public UpdateAppDialog(Context context, VerInfoEntity verInfo, boolean forceUpdate) {
		this.context = context;
		this.verInfo = verInfo;
		this.forceUpdate = forceUpdate;
	}

	public void show() {
		View view = LayoutInflater.from(context).inflate(R.layout.dlg_updateapp, null);
		contentView = (TextView) view.findViewById(R.id.update_content);
		ignoreCheckBox = (CheckBox) view.findViewById(R.id.update_id_check);
		okButton = (Button) view.findViewById(R.id.update_id_ok);
		cancelButton = (Button) view.findViewById(R.id.update_id_cancel);

		ButtonClickListener buttonClickListener = new ButtonClickListener();
		okButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);

		String msg = verInfo.getMsg();
		// Each "#" in the server message becomes a line break. A null message is shown as is.
		if (msg != null)
			msg = msg.replace("#", "\n");
		contentView.setText(msg);
		if (forceUpdate) {
			ignoreCheckBox.setVisibility(View.GONE);
		}

		dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
		dialog.show();
	}

	private void onUpdateConfirmed() {
		// The prompt closes before the progress dialog opens, so only one dialog is visible at a
		// time.
		dialog.dismiss();
		showDownloadProgress(verInfo.getDownUrl());
	}

	private void onUpdateCancelled() {
		dialog.dismiss();
		// Records this version code through SettingData only when the box is ticked. An unticked
		// cancel just closes the prompt.
		if (ignoreCheckBox.isChecked()) {
			SettingData.setUpdateIgnoreVerCode(context, verInfo.getVerCode());
		}
	}

	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.update_id_ok:
				onUpdateConfirmed();
				break;
			case R.id.update_id_cancel:
				onUpdateCancelled();
				break;
			}
		}
	}

	private void showDownloadProgress(String url) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle("下载安装包");
		progressDialog.setMessage("正在下载...");
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", cancelListener);
		// A null number format and a max of 0 show no counts until onStart installs the kilobyte
		// format and onLoading supplies real sizes.
		progressDialog.setProgressNumberFormat(null);
		progressDialog.setProgress(0);
		progressDialog.setMax(0);
		progressDialog.show();
		
		startDownload(url);
	}
	
	final void dismissProgress() {
		// Nulling the field makes repeated calls, and later onLoading updates, do nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public void startDownload(String url) {
		// The local file is named after the last part of the URL, so repeated downloads of the
		// same URL resolve to the same file path.
		String name = FileUtils.getShortFileName(url);
		File file = FileUtils.generateCommonFile(context, name);
		String filePath = file.getAbsolutePath();

		downloadEngine = new NetApiFileEngine(url, new DownloadCallback());
		downloadEngine.download(filePath, filePath);
	}

	private void installApk(File file) {
		// A failure to start the installer is printed and swallowed, and onSuccess still dismisses
		// the progress dialog afterwards.
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Opens the downloaded file with the package-archive MIME type and grants read access
			// to the receiving activity.
			i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class DownloadCallback extends NetApiCallBack {
		@Override
		public void onSuccess(String filePath) {
			File apkFile = new File(filePath);
			installApk(apkFile); // 安装
			dismissProgress();
		}

		@Override
		public void onFailure(int errorCode, String msg) {
			logger.e("file download failed:" + msg); // 记录错误日志
			dismissProgress();
			ToastUtils.showToast(context, "下载失败，请重试！", Toast.LENGTH_SHORT);
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
			// Only logs here. Dismissal was already done by CancelDownloadListener.
			logger.w("file download cancel");
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			if (progressDialog != null) {
				// Bytes become kilobytes by integer division: 5,242,880 total and 1,048,576 loaded
				// give 5120 and 1024.
				progressDialog.setMax((int) (total / 1024));
				progressDialog.setProgress((int) (current / 1024));
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// The format shows the current and maximum values, which onLoading keeps in kilobytes.
			progressDialog.setProgressNumberFormat("%1dK/%2dK");
		}
	}
}
