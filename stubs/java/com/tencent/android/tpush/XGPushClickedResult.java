/*
 * Stand-in for the Tencent XG push SDK (XGPushClickedResult): a clicked notification.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
