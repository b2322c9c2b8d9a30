/*
 * Stand-in for the Tencent QQ open SDK (UserInfo): QQ is not reached. The user info answers, on
 * the main looper, from the account a test handed to Tencent.answerSignInOnce when the token is
 * that account's; any other token answers an error.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new UserInfoAnswer(token.getAccount(), listener));
    }
}
