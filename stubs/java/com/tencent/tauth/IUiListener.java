/*
 * Stand-in for the Tencent QQ open SDK (IUiListener): how a QQ call answers.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
