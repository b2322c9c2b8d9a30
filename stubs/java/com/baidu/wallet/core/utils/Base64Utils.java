/*
 * Replacement (real work) for the Baidu wallet SDK's Base64Utils: the SDK is served by no
 * registry, and the payment SDK only uses this helper to encode a stack trace into a report URL,
 * so it hands on to android.util.Base64 (no line breaks).
 */
package com.baidu.wallet.core.utils;

import android.util.Base64;

public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encodeToString(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
