/*
 * Wraps the platform's default X509 trust manager, which is looked up once at construction. Every
 * check is passed straight to it; if none was found, every check is refused with a
 * CertificateException.
 */
package com.aldalin.dlpaysdk.net;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TlsSocketFactory 的证书校验：交给系统默认的 X509TrustManager
 */
class ClientTrustManager implements X509TrustManager {

	private X509TrustManager platform;

	ClientTrustManager(TlsSocketFactory factory) {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore initializes the factory with the system's installed CA certificates.
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					// If several X509 managers are returned, the last one is kept; if none is
					// returned, platform stays null.
					platform = (X509TrustManager) tm;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A failure during construction also leaves platform null, so chains are rejected here
		// instead of being passed on.
		if (platform == null) {
			throw new CertificateException("no trust manager");
		}
		platform.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (platform == null) {
			throw new CertificateException("no trust manager");
		}
		platform.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array, never null, when there is no platform manager.
		return platform == null ? new X509Certificate[0] : platform.getAcceptedIssuers();
	}
}
