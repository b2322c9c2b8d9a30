/*
 * Adapts xUtils download events for a NetApiFileEngine to that engine's NetApiCallBack. A 200
 * response with a downloaded file yields onSuccess with the file's absolute path. A null file or
 * any other status yields a RET_OTHERS failure, and transport errors yield RET_NETWORK. Progress,
 * start and cancel events are forwarded to the callback when one is set.
 */
package com.calsania.droid.netapi;

import static com.calsania.droid.netapi.NetApiConstants.RET_NETWORK;
import static com.calsania.droid.netapi.NetApiConstants.RET_OTHERS;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class FileRequestCallback extends RequestCallBack<File> {

    final NetApiFileEngine engine;

    FileRequestCallback(NetApiFileEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onSuccess(ResponseInfo<File> response) {
        NetApiFileEngine.logger.d("respone code : " + response.statusCode);

        File file = response.result;
        // 请访问成功
        if (response.statusCode == 200) {
            // 如果返回值不为空
            if (file != null) {
                if (engine.mApiCallback != null) {
                    engine.mApiCallback.onSuccess(file.getAbsolutePath());
                }
            } else {
                if (engine.mApiCallback != null) {
                    engine.mApiCallback.onFailure(RET_OTHERS,
                            "response result null");
                }
            }
        } else {
            if (engine.mApiCallback != null) {
                String errmsg = "status code error : " + response.statusCode;
                engine.mApiCallback.onFailure(RET_OTHERS, errmsg);
            }
        }
        // The saved path is logged whenever a file was returned, even when the status was not 200
        // and a failure was already reported.
        if (response.result != null) {
            String localPath = response.result.getPath();
            NetApiFileEngine.logger.i("down file success : " + localPath);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        NetApiFileEngine.logger.i("url : " + engine.mUrl);
        NetApiFileEngine.logger.i("response failed : " + error.getMessage() + ", "
                + msg);
        // RET_NETWORK here lets NetApiConstants.getMessage show the network-check text.
        if (engine.mApiCallback != null) {
            engine.mApiCallback.onFailure(RET_NETWORK, "onFailure : " + msg);
        }
    }

    /**
     * Passes on the total and current progress values from xUtils, so the caller can drive a
     * progress display.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        if (engine.mApiCallback != null) {
            engine.mApiCallback.onLoading(total, current, isUploading);
        }
    }

    @Override
    public void onStart() {
        if (engine.mApiCallback != null) {
            engine.mApiCallback.onStart();
        }
    }

    @Override
    public void onCancelled() {
        if (engine.mApiCallback != null) {
            engine.mApiCallback.onCancelled();
        }
    }
}
