/*
 * Downloads the engine's URL to a local path through xUtils and reports results to a
 * NetApiCallBack via FileRequestCallback. It keeps the returned handler so that cancel can stop
 * the transfer.
 */
package com.calsania.droid.netapi;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.calsania.droid.utils.Logger;

import java.io.File;

public class NetApiFileEngine {

    static Logger logger = Logger.getLogger(NetApiFileEngine.class.getSimpleName());

    protected String mUrl; // 访问url
    protected HttpUtils mHttpClient;
    protected HttpHandler<File> mHttpHandler;
    protected NetApiCallBack mApiCallback;

    public NetApiFileEngine(String url, NetApiCallBack callback) {
        mUrl = url;
        mApiCallback = callback;
        mHttpClient = new HttpUtils();

        logger.i("url : " + mUrl);
    }

    /**
     * Does nothing if download has not been called yet, since the handler is only set there.
     */
    public void cancel() {
        if (mHttpHandler != null) {
            mHttpHandler.cancel();
        }
    }

    public void download(String savePath, String autoResumeName) {
        // 发送请求
        RequestCallBack<File> callback = new FileRequestCallback(this);
        // Each download call replaces the stored handler, so cancel reaches only the latest
        // transfer.
        mHttpHandler = mHttpClient.download(mUrl, savePath, callback);
    }
}
