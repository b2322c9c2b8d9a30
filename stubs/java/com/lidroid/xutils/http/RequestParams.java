/*
 * Replacement (real work) for xUtils 2's RequestParams: xUtils is served by no registry. It holds
 * the query-string parameters of a request, which go into its URL, and the body parameters, which
 * it writes as an application/x-www-form-urlencoded UTF-8 form, or, once a file is added, as
 * multipart/form-data. As in xUtils, a GET request sends no body parameters.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class RequestParams {

    static final String CHARSET = "UTF-8";

    final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
    final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public RequestParams() {
    }

    public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
        if (nameValuePairs != null) {
            queryParams.addAll(nameValuePairs);
        }
    }

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        if (nameValuePairs != null) {
            bodyParams.addAll(nameValuePairs);
        }
    }

    public void addBodyParameter(String key, File file) {
        fileParams.put(key, file);
    }

    /** The body parameters as a form-encoded string. */
    String formEncoded() {
        return URLEncodedUtils.format(bodyParams, CHARSET);
    }

    /** Sets the content type and length of the request and writes its body. */
    void writeTo(HttpURLConnection conn) throws IOException {
        if (fileParams.isEmpty()) {
            byte[] body = formEncoded().getBytes(CHARSET);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=" + CHARSET);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            return;
        }
        String boundary = "xutils" + Long.toHexString(System.nanoTime());
        List<Object> parts = new ArrayList<Object>();
        long length = 0;
        for (NameValuePair pair : bodyParams) {
            String value = pair.getValue() == null ? "" : pair.getValue();
            byte[] part = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                    + pair.getName() + "\"\r\nContent-Type: text/plain; charset=" + CHARSET
                    + "\r\n\r\n" + value + "\r\n").getBytes(CHARSET);
            parts.add(part);
            length += part.length;
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                    + entry.getKey() + "\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET);
            parts.add(head);
            parts.add(file);
            parts.add("\r\n".getBytes(CHARSET));
            length += head.length + file.length() + 2;
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes(CHARSET);
        parts.add(end);
        length += end.length;

        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(length);
        OutputStream out = conn.getOutputStream();
        byte[] buffer = new byte[8192];
        // The body is written with no progress callback. In xUtils, an upload like this one
        // reports onLoading with isUploading true while it is sent.
        for (Object part : parts) {
            if (part instanceof File) {
                InputStream in = new FileInputStream((File) part);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            } else {
                out.write((byte[]) part);
            }
        }
        out.close();
    }
}
