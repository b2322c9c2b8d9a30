/*
 * Encrypts a string with DES in CBC mode under a fixed IV and returns Base64 text. Key and content
 * are read as UTF-8, and any crypto failure propagates to the caller.
 */
package com.calsania.droid.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/***
 * 处理密码的加密解密
 *
 */
public class PasswordUtils {
    /**
     * 加密IV
     */
    private static byte[] IV_BYTES = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};

    // 加密
    public static String encryptDesBase64(String content, String encryptKey) throws Exception {
        IvParameterSpec iv = new IvParameterSpec(IV_BYTES);

        byte[] bytesKey = encryptKey.getBytes("UTF8");
        // Cipher.init throws InvalidKeyException if the key has fewer than 8 bytes.
        SecretKeySpec key = new SecretKeySpec(bytesKey, "DES");

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);

        byte[] bytesContent = content.getBytes("UTF8");

        // PKCS5 padding always adds 1 to 8 bytes: 10 bytes in give 16 out, and 8 give 16.
        byte[] bytesEncrypted = cipher.doFinal(bytesContent);

        // Base64.DEFAULT wraps long output and ends with a newline.
        return Base64.encodeToString(bytesEncrypted, Base64.DEFAULT);
    }
}
