/*
 * Replacement (real work) for xUtils 2's HttpRequest: xUtils is served by no registry; the app only
 * names its request methods, which HttpUtils sends over HttpURLConnection.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public static enum HttpMethod {
        GET, POST
    }
}
