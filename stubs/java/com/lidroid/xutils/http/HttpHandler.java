/*
 * Replacement (real work) for xUtils 2's HttpHandler: xUtils is served by no registry. One
 * request, run on a background thread over java.net.HttpURLConnection (which honours the JVM's
 * proxy settings); every callback is posted to the main looper. An answer of 300 or more is
 * reported as onFailure with an HttpException carrying its status code. With a target path the
 * body is written to that file and the result is the File, otherwise it is the body text (UTF-8).
 */
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.utils.URLEncodedUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpHandler<T> implements Runnable {

    private static final int TIMEOUT = 15 * 1000;
    private static final long LOADING_RATE = 1000;

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final String target;
    private final RequestCallBack<T> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private long lastLoading;

    /** target null: the result is the body text; else the body is saved there. */
    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params,
                       String target, RequestCallBack<T> callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.callback = callback;
    }

    /** Stops the request; onCancelled is called now and no other callback follows. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        if (callback != null) {
            callback.onCancelled();
        }
    }

    @Override
    public void run() {
        post(new Notice(Notice.START));
        try {
            ResponseInfo<T> info = request();
            Notice notice = new Notice(Notice.SUCCESS);
            notice.info = info;
            post(notice);
        } catch (Throwable e) {
            // A failed request is reported once, with no retry. xUtils differs here: its HttpUtils
            // retries a failing request by default.
            HttpException error = e instanceof HttpException ? (HttpException) e
                    : new HttpException(e);
            Notice notice = new Notice(Notice.FAILURE);
            notice.error = error;
            post(notice);
        }
    }

    @SuppressWarnings("unchecked")
    private ResponseInfo<T> request() throws Exception {
        String address = url;
        if (params != null && !params.queryParams.isEmpty()) {
            address += (address.indexOf('?') < 0 ? "?" : "&")
                    + URLEncodedUtils.format(params.queryParams, RequestParams.CHARSET);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        connection = conn;
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                (params != null ? params : new RequestParams()).writeTo(conn);
            }
            int code = conn.getResponseCode();
            // HttpURLConnection follows a redirect by itself only within one protocol. A 301 or
            // 302 between http and https therefore ends here as onFailure, while xUtils follows
            // such a redirect itself.
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out;
            File file = null;
            if (target != null) {
                file = new File(target);
                File dir = file.getAbsoluteFile().getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                out = new FileOutputStream(file);
            } else {
                out = new ByteArrayOutputStream();
            }
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                loading(total, current, true);
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    loading(total, current, false);
                }
                loading(total, current, true);
            } finally {
                in.close();
                out.close();
            }
            Object result = file != null ? file
                    : new String(((ByteArrayOutputStream) out).toByteArray(), RequestParams.CHARSET);
            return new ResponseInfo<T>(code, (T) result);
        } finally {
            conn.disconnect();
        }
    }

    private void loading(long total, long current, boolean force) {
        long now = SystemClock.uptimeMillis();
        if (force || now - lastLoading >= LOADING_RATE) {
            lastLoading = now;
            Notice notice = new Notice(Notice.LOADING);
            notice.total = total;
            notice.current = current;
            post(notice);
        }
    }

    private void post(Notice notice) {
        if (!cancelled && callback != null) {
            mainHandler.post(notice);
        }
    }

    /** One callback, run on the main looper unless the request was cancelled meanwhile. */
    private class Notice implements Runnable {
        static final int START = 0;
        static final int LOADING = 1;
        static final int SUCCESS = 2;
        static final int FAILURE = 3;

        final int what;
        long total;
        long current;
        ResponseInfo<T> info;
        HttpException error;

        Notice(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            switch (what) {
                case START:
                    callback.onStart();
                    break;
                case LOADING:
                    // Only the download of the answer is reported, so isUploading is always false.
                    // xUtils differs here: it also reports the upload of a request body with
                    // isUploading true.
                    callback.onLoading(total, current, false);
                    break;
                case SUCCESS:
                    callback.onSuccess(info);
                    break;
                default:
                    callback.onFailure(error, error.getMessage());
                    break;
            }
        }
    }
}
