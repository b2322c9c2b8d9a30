/*
 * Adapts xUtils request events for a NetApiEngine to that engine's NetApiCallBack. A 200 response
 * with a non-null body goes to onSuccess as the raw string. A non-200 code or a null result
 * becomes a RET_OTHERS failure, and a transport error becomes a RET_NETWORK failure. Loading,
 * start and cancel events are passed through unchanged. The engine's callback is read on every
 * event; when it is null, the event is only logged or dropped.
 */
package com.calsania.droid.netapi;

import static com.calsania.droid.netapi.NetApiConstants.RET_NETWORK;
import static com.calsania.droid.netapi.NetApiConstants.RET_OTHERS;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ApiRequestCallback extends RequestCallBack<String> {

    final NetApiEngine engine;

    ApiRequestCallback(NetApiEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        NetApiEngine.logger.d("respone code : " + response.statusCode);
        NetApiEngine.logger.d("success : " + response.result);

        // Only exactly 200 counts as success; a 204, for example, is reported with RET_OTHERS as
        // "status code error : 204".
        String jsonRet = response.result;
        // 请访问成功
        if (response.statusCode == 200) {
            // 如果返回值不为空
            if (jsonRet != null) {
                if (engine.mApiCallback != null) {
                    engine.mApiCallback.onSuccess(jsonRet);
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
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Transport errors are tagged RET_NETWORK, which NetApiConstants.getMessage turns into the
        // check-your-network message.
        NetApiEngine.logger.i("url : " + engine.mUrl);
        NetApiEngine.logger.i("response failed : " + error.getMessage() + ", "
                + msg);
        if (engine.mApiCallback != null) {
            engine.mApiCallback.onFailure(RET_NETWORK, "onFailure : " + msg);
        }
    }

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
