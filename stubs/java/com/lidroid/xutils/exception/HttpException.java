/*
 * Replacement (real work) for xUtils 2's HttpException: xUtils is served by no registry, so this
 * rebuilds what the app calls. It carries the HTTP status code of a failed answer (0 when the
 * request failed before any answer came).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
