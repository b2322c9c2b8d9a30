/*
 * STAND-IN: part of the replacement server (see ReplacementServer), not the app's real backend.
 * One request as the app sent it: path, host, query and form fields (url-encoded or multipart)
 * and uploaded files.
 */
package com.calsania.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ServerRequest {

    final String method;
    final String path;
    final String host;
    final byte[] body;
    /** Fields by name (the first of each name). */
    final Map<String, String> params = new LinkedHashMap<String, String>();
    /** Fields as sent, in order (some callers send several fields with an empty name). */
    final List<String[]> pairs = new ArrayList<String[]>();
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    private ServerRequest(String method, String path, String host, byte[] body) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.body = body;
    }

    static ServerRequest read(HttpExchange ex) throws IOException {
        String host = ex.getRequestURI().getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
        }
        ServerRequest req = new ServerRequest(ex.getRequestMethod(), ex.getRequestURI().getPath(), host,
                readAll(ex.getRequestBody()));
        req.form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            req.multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type == null || type.toLowerCase().contains("x-www-form-urlencoded")) {
            req.form(new String(req.body, "UTF-8"));
        }
        return req;
    }

    String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    private void add(String name, String value) {
        pairs.add(new String[] {name, value});
        if (!params.containsKey(name)) {
            params.put(name, value);
        }
    }

    private void form(String text) throws IOException {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String part : text.split("&")) {
            if (part.length() == 0) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            add(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void multipart(String boundary) throws IOException {
        byte[] mark = ("--" + boundary).getBytes("ISO-8859-1");
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            String head = new String(body, start, headEnd - start, "UTF-8");
            byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = attribute(head, "name");
            if (attribute(head, "filename") != null) {
                files.put(name, content);
            } else if (name != null) {
                add(name, new String(content, "UTF-8"));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
