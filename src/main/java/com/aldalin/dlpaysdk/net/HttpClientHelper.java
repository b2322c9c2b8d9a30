/*
 * Builds a new Apache HttpClient on every call. It uses a thread-safe pooled connection manager,
 * so one client can be shared across threads; http goes over port 80 and https over port 443.
 */
package com.aldalin.dlpaysdk.net;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HttpClient：http 用普通连接，https 用 TlsSocketFactory
 */
class HttpClientHelper {

	static HttpClient getHttpClient() throws Exception {
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with null creates an empty key store, which is then handed to TlsSocketFactory.
		trustStore.load(null, null);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", new TlsSocketFactory(trustStore), 443));
		HttpParams params = new BasicHttpParams();
		// Connect and read timeouts are both 60000 ms, one minute.
		HttpConnectionParams.setConnectionTimeout(params, 60000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		// The same params object configures both the connection manager and the client.
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}
}
