/*
 * Stand-in for the Sina Weibo SDK: tells a request listener its answer, or the error when there
 * is none.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public class RequestAnswer implements Runnable {

    final RequestListener listener;
    final String response;
    final String error;

    public RequestAnswer(RequestListener listener, String response, String error) {
        this.listener = listener;
        this.response = response;
        this.error = error;
    }

    @Override
    public void run() {
        if (response != null) {
            listener.onComplete(response);
        } else {
            listener.onWeiboException(new WeiboException(error));
        }
    }
}
