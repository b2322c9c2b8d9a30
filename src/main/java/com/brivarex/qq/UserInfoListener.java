/*
 * Completes the QQ flow. It adds the nickname and avatar URL from the profile reply to the shared
 * result, then reports it through the listener stored by OpenShareQQAPI.
 */
package com.brivarex.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoListener implements IUiListener {
    final OpenShareQQAPI qqApi;

    UserInfoListener(OpenShareQQAPI qqapi) {
        qqApi = qqapi;
    }

    @Override
    public void onComplete(Object value) {
        OpenShareQQAPI.qqLogger.i("user info onComplete : " + value);
        JSONObject json = (JSONObject) value;
        // Both keys are read before anything is set, so a missing key leaves the result untouched
        // and is reported through onError.
        try {
            String name = json.getString("nickname");
            String url = json.getString("figureurl_qq_1");
            qqApi.authResult.setScreen_name(name);
            qqApi.authResult.setHeadurl(url);
            qqApi.listener.onComplete(qqApi.authResult);
        } catch (JSONException e) {
            e.printStackTrace();
            qqApi.listener.onError(e);
        }

    }

    @Override
    public void onError(UiError e) {
        OpenShareQQAPI.qqLogger.i("UserInfo onError : " + e.toString());
        qqApi.listener.onError(new Exception(e.errorMessage));
    }

    @Override
    public void onCancel() {
        OpenShareQQAPI.qqLogger.i("user info onCancel");
        qqApi.listener.onCancel();
    }
}
