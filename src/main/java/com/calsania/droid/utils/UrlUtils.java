/*
 * Converts between a URL's query string and a map of names to values, using UTF-8 and the HTTP
 * client's URL encoding utilities.
 */
package com.calsania.droid.utils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlUtils {
	public static Map<String, String> getUrlParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			// A null or malformed url makes URI.create throw before anything is put, so the caught
			// path returns an empty map.
			List<NameValuePair> list = URLEncodedUtils.parse(URI.create(url), "UTF-8");
			// If a name appears more than once, the last value wins.
			for (NameValuePair nameValuePair : list) {
				// parse has already decoded the value; a name without '=' gets a null value.
				params.put(nameValuePair.getName(), nameValuePair.getValue());
			}
		} catch (Exception e) {
			return params;
		}

		return params;
	}

	public static String formatUrlParams(Map<String, String> map) {
		List<NameValuePair> params = null;
		if (map != null) {
			params = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		String urlParams = null;
		try {
			// Any exception while formatting is printed, and null is returned instead of a query
			// string.
			urlParams = URLEncodedUtils.format(params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlParams;
	}
}
