/*
 * Keeps the splash image in step with the server. handleResult compares the server's URL with the
 * one saved in SettingData; when they differ, it deletes the old local file and clears its path.
 * Whenever no local file exists, it starts a download through NetApiFileEngine.
 * SplashDownloadCallback records the finished file's path, so the stored path stays empty until a
 * download succeeds.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.AppSplashEntity;
import com.calsania.droid.netapi.NetApiCallBack;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.netapi.NetApiFileEngine;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.utils.FileUtils;
import com.calsania.droid.utils.Logger;

import java.io.File;

/**
 * Application start BIZ
 */
public class BizAppStart extends BizCommon {

	private static Logger log = Logger.getLogger(BizAppStart.class
			.getSimpleName());

	public BizAppStart(Context ctx) {
		super(ctx);
		mUrl = UrlConstants.URL_STATIC_SPLASHSCREEN;
	}

	@Override
	public void handleResult(String result) {
		// 成功回调结果
		AppSplashEntity splashEntity = JSON.parseObject(result,
				AppSplashEntity.class);

		String newUrl = splashEntity.getUrl();
		if(!TextUtils.isEmpty(newUrl))
		{
			// compare with local save
			String savedUrl = SettingData.getBgUrl(mContext);
			// TextUtils.equals treats a null saved URL as different from the non-empty newUrl, so
			// the first run with nothing saved takes the changed branch.
			if (!TextUtils.equals(savedUrl, newUrl)) {
				log.d("url different, local url : " + savedUrl);
				String localFile = SettingData.getLocalBgPath(mContext);
				if (!TextUtils.isEmpty(localFile)) {
					FileUtils.deleteFile(new File(localFile));
				}
				SettingData.setBgUrl(mContext, newUrl);
				// reset local file path
				SettingData.setLocalBgPath(mContext, "");
			} else {
				log.d("local url same as server url : " + savedUrl);
			}
			String localFile = SettingData.getLocalBgPath(mContext);
			// This check also covers an unchanged URL whose file has gone. The stored path is set
			// but existFile fails, so the image is downloaded again.
			if (!TextUtils.isEmpty(newUrl)
					&& (TextUtils.isEmpty(localFile) || !FileUtils
							.existFile(localFile))) {
				downloadSplashImage(newUrl);
			}
			// Success is reported as soon as the download starts, not when it ends, so the image
			// may not be on disk yet.
			notifySuccess(1,newUrl);
		}
		else 
		{
			//no match ad image
			notifyFailure(NetApiConstants.RET_OTHERS,"not match channel");
		}
		
	}

	class SplashDownloadCallback extends NetApiCallBack {
		@Override
		public void onSuccess(String localFilename) {
			log.i("down file success : " + localFilename);
			// The local path is set only here, so the next start uses the downloaded file.
			SettingData.setLocalBgPath(mContext, localFilename);
		}

		@Override
		public void onFailure(int errorCode, String errMsg) {
			log.e("down file failed : " + errMsg);
		}

		@Override
		public void onLoading(long count, long current, boolean isUploading) {
			super.onLoading(count, current, isUploading);
			log.w("down : " + count + ", " + current );
		}
	}

	private void downloadSplashImage(String noticeUrl) {
		log.i("start download image file: " + noticeUrl);
		File file = FileUtils.generateSplashImageFile(mContext);
		String localFilepath = file.getPath();
		log.d("generate local filename : " + localFilepath);
		NetApiFileEngine fileApi = new NetApiFileEngine(noticeUrl,
				new SplashDownloadCallback());
		fileApi.download(localFilepath, "");
	}
}
