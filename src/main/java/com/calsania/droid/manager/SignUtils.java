/*
 * Signs a string with an RSA private key supplied as Base64 text and returns the signature as
 * Base64, or null if any step fails.
 */
package com.calsania.droid.manager;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 签名
 * 
 */
public class SignUtils {

    private static final String ALGORITHM_RSA = "RSA";

    // 签名
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    // 字符编码
    private static final String CHARSET = "UTF-8";

    /**
     * 
     * 签名
     * 
     * @param content
     *            待签名内容
     * @param privateKey
     *            商户私钥字符串, 为pkcs8格式的rsa私钥;
    
     * @return 签名值
     */
    public static String sign(String content,
            String privateKey) {

        String ret = null;

        try {
            // The key text must decode to PKCS#8 bytes. Malformed Base64 decodes to null, which
            // makes this constructor throw and the method return null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey));

            KeyFactory keyf = KeyFactory
                    .getInstance(ALGORITHM_RSA);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature
                    .getInstance(SIGNATURE_ALGORITHM);

            signature.initSign(priKey);
            // Content is signed as its UTF-8 bytes, so the verifier must use the same encoding.
            signature.update(content.getBytes(CHARSET));

            ret = Base64.encode(signature.sign());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

}
