/*
 * Splits data into blocks sized for a 1024-bit RSA key, runs each block through one Cipher
 * instance and joins the outputs. The public key arrives as Base64 text of an X.509 encoding.
 */
package com.aldalin.dlpaysdk.encryutil;

import com.aldalin.dlpaysdk.javabase64.Base64Utils;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 分段加解密（1024 位密钥：明文每段 117 字节，密文每段 128 字节）
 */
public class RSAUtil {

	private static final String CIPHER = "RSA/ECB/PKCS1Padding";
	/**
	 * PKCS#1 padding takes 11 bytes of a 128-byte block, leaving 117 bytes of plaintext. Each
	 * block encrypts to 128 bytes, so 300 bytes of data give blocks of 117, 117 and 66 bytes and
	 * 384 output bytes.
	 */
	private static final int MAX_ENCRYPT_BLOCK = 117;
	private static final int MAX_DECRYPT_BLOCK = 128;

	/** 公钥加密 */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, getPublicKey(publicKey), data, MAX_ENCRYPT_BLOCK);
	}

	/** 公钥解密（服务端以私钥加密） */
	public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, getPublicKey(publicKey), data, MAX_DECRYPT_BLOCK);
	}

	private static Key getPublicKey(String publicKey) throws Exception {
		X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64Utils.decode(publicKey));
		return KeyFactory.getInstance("RSA").generatePublic(spec);
	}

	private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Decryption expects input in whole 128-byte blocks. Empty data skips the loop and returns
		// an empty array.
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
