/*
 * Replacement (real work) for xUtils 2's ResponseInfo: xUtils is served by no registry. It holds
 * the status code and the result (body text, or the downloaded file) of an answer.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
