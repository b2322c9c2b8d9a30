/*
 * Stand-in for the Tencent QQ open SDK: the user-info answer for an account, or the error for a
 * token that signs in no account.
 */
package com.tencent.connect;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoAnswer implements Runnable {

    final JSONObject account;
    final IUiListener listener;

    UserInfoAnswer(JSONObject account, IUiListener listener) {
        this.account = account;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (account == null) {
            listener.onError(new UiError(100016, "access token check failed", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("msg", "")
                    .put("nickname", account.getString("nickname"))
                    .put("figureurl_qq_1", account.getString("figureurl_qq_1")));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
