/*
 * Loads a native library when the class initializes and exposes one native signing method from it.
 */
package com.calsania.droid.utils;

/**
 * Encrypt
 */
public class EncryptUtils {
    static {
        System.loadLibrary("wwEncrypt");
    }

    /**
     * MD5签名
     */
    public native static String MD5Sign(String sourceStr);
}
