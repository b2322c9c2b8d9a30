/*
 * Base for every request class here. A subclass sets mUrl, callers fill the parameter maps, which
 * are created on first use, and executeJob adds the common fields and sends the request through
 * NetApiEngine. Replies come back through NetCallback, which holds this object, and each
 * subclass's handleResult turns the response into notifySuccess or notifyFailure for the listener
 * given to executeJob.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.netapi.NetApiCallBack;
import com.calsania.droid.netapi.NetApiEngine;
import com.calsania.droid.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Common base for biz requests: builds request parameters and dispatches results
 */
public abstract class BizCommon {
	
	private static Logger log = Logger.getLogger(BizCommon.class
			.getSimpleName());

	protected Context mContext;
	protected String mUrl;
	protected Map<String, String> mRequestParams;
	protected Map<String, File> mFileParams;
	protected boolean mIsPostMethod = true;

	private OnBizListener listener;
	/**
	 * Created with the object, so each instance has one callback bound to it, through which
	 * replies reach this object's handleResult.
	 */
	private NetApiCallBack callback = new NetCallback(this);

	/**
	 * Construct this biz object with no callback invoked
	 * @param ctx
	 *            android context
	 */
	protected BizCommon(Context ctx) {
		this(ctx, null, null);
	}

	protected BizCommon(Context ctx, String url, OnBizListener listener) {
		// Only the application context is kept, so a request that outlives its screen does not
		// hold an Activity.
		mContext = ctx.getApplicationContext();
        mUrl = url;
        this.listener = listener;
	}
	
	protected void setUrl(String url) {
		mUrl = url;
	}
	
    public Map<String, String> getRequestParams() {
        if (mRequestParams == null) {
            mRequestParams = new HashMap<String, String>();
        }
        return mRequestParams;
    }

    public Map<String, File> getFileParams() {
        if (mFileParams == null) {
            mFileParams = new HashMap<String, File>();
        }
        return mFileParams;
    }
	
	/**
	 * Replaces the whole map and drops anything put earlier through getRequestParams, such as the
	 * idCode some subclass constructors add.
	 */
	public void setRequestParams(Map<String, String> params) {
		mRequestParams = params;
	}

	public void setRequestMethod(boolean isPost) {
		mIsPostMethod = isPost;
	}

	abstract public void handleResult(String result);
	
	/**
	 * Common method(query content) to execute for actual work
	 * 
	 */
	public void executeJob(OnBizListener listener) {
        // in case reset by caller
        this.listener = listener;
        if (mRequestParams == null) {
            mRequestParams = new HashMap<String, String>();
        }
        // ver, os, channelId and appVer are filled only when missing, so a value a caller already
        // put is never overwritten.
        if (!mRequestParams.containsKey("ver")) {
            mRequestParams.put("ver", "2.0");
        }
        // app type, 1 for Android
        if (!mRequestParams.containsKey("os")) {
            mRequestParams.put("os", "1");
        }
        if (!mRequestParams.containsKey("channelId")) {
            String channelId = AnalyticsConfig.getChannel(mContext);
            mRequestParams.put("channelId", channelId);
        }
        if (!mRequestParams.containsKey("appVer")) {
            mRequestParams.put("appVer", MainApplication.sAppVer);
        }        
        
		NetApiEngine engine = new NetApiEngine(mUrl,callback);
		engine.configCurrentHttpCacheExpiry(0L);
		engine.setRequestMethod(mIsPostMethod);
        
        // mFileParams stays null unless getFileParams was called.
        engine.sendRequestWithMap(mRequestParams, mFileParams);
		
	}
    
    protected void notifySuccess(int rtnCode, Object data) {
        // Both notify methods do nothing when there is no listener, so a job started with null
        // still runs but reports nothing.
        if (listener != null) {
            listener.onBizSuccess(rtnCode, data);
        }
    }

    protected void notifyFailure(int errorCode, String errMsg) {
        if (listener != null) {
            listener.onBizFailure(errorCode, errMsg);
        }
    }

}
