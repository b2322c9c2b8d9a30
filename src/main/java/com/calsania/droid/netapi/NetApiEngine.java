/*
 * Sends one HTTP request through xUtils HttpUtils and reports the outcome to a NetApiCallBack via
 * ApiRequestCallback. The engine is built from a URL and a callback and defaults to POST;
 * setRequestMethod takes effect only if called before sending. Parameters arrive either as a
 * string map or as a name-value list, optionally with files. sendRequest assembles them and starts
 * the asynchronous call.
 */
package com.calsania.droid.netapi;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calsania.droid.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetApiEngine {

    static Logger logger = Logger.getLogger(NetApiEngine.class.getSimpleName());

    protected String mUrl; // 访问url
    protected HttpUtils mHttpClient;
    /**
     * ApiRequestCallback reads this on every event; if it is null, every result is silently
     * dropped.
     */
    protected NetApiCallBack mApiCallback;
    protected HttpRequest.HttpMethod mRequestMethod;

    public NetApiEngine(String url, NetApiCallBack callback) {
        mUrl = url;
        mApiCallback = callback;
        mHttpClient = new HttpUtils();
        mRequestMethod = HttpRequest.HttpMethod.POST;

        logger.i("url : " + mUrl);
    }

    public void configCurrentHttpCacheExpiry(long expiry) {
        mHttpClient.configCurrentHttpCacheExpiry(expiry);
    }

    public void setRequestMethod(boolean isPost) {
        mRequestMethod = isPost ? HttpRequest.HttpMethod.POST : HttpRequest.HttpMethod.GET;
    }

    /**
     * Converts each map entry into a BasicNameValuePair and logs it; a null map passes a null list
     * on to sendRequest.
     */
    public void sendRequestWithMap(Map<String, String> data,
                                   Map<String, File> files) {

        List<NameValuePair> args = null;
        if (data != null) {
            args = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                args.add(new BasicNameValuePair(entry.getKey(), entry
                        .getValue()));
                logger.d(entry + "");
            }
        }
        sendRequest(args, files);
    }

    public void sendRequest(List<NameValuePair> params,
                            Map<String, File> files) {
        RequestParams args = new RequestParams();
        // A GET request sends no body, so its parameters go into the query string.
        if (mRequestMethod == HttpRequest.HttpMethod.GET) {
            args.addQueryStringParameter(params);
        } else {
            args.addBodyParameter(params);
        }
        // 如果有需要上传的文件
        if (files != null && !files.isEmpty()) {
            // Files always go into the request body, even for GET, and each entry's key becomes
            // the form field name.
            for (Map.Entry<String, File> entry : files.entrySet()) {
                args.addBodyParameter(entry.getKey(), entry.getValue());
                logger.d(entry + "");
            }
        }
        // 发送请求
        RequestCallBack<String> callback = new ApiRequestCallback(this);
        mHttpClient.send(mRequestMethod, mUrl, args, callback);
    }
}
