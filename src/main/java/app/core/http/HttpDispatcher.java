package app.core.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a plain HTTP request described by an HttpIntent (extras "uri", "method", "post_body",
 * "connect_timeout", "read_timeout") in the background and reports to a {@link Callback}. Each
 * request gets its own dispatcher, which the callback reads the answer from (getBody, getCode).
 * Found through ServiceLocator (a concrete class is its own service).
 */
public class HttpDispatcher {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String body;
    private int code;
    private String url;

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    /** Same as {@link #request}. */
    public void dispatch(Intent intent, Callback callback) {
        request(intent, callback);
    }

    /**
     * Starts the request. On the main thread first onRequestStart; after a 2xx answer
     * onThumbsReceived runs in the background (parsing), then onSuccess on the main thread;
     * otherwise onFailure and onThumbsFailed on the main thread with the error text.
     */
    public void request(Intent intent, final Callback callback) {
        final HttpDispatcher call = new HttpDispatcher();
        call.url = intent == null ? null : intent.getStringExtra("uri");
        final String method = intent == null || intent.getStringExtra("method") == null ? "GET" : intent.getStringExtra("method");
        final String postBody = intent == null ? null : intent.getStringExtra("post_body");
        final int connectTimeout = intent == null ? 15000 : intent.getIntExtra("connect_timeout", 15000);
        final int readTimeout = intent == null ? 15000 : intent.getIntExtra("read_timeout", 15000);
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onRequestStart(call);
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(call.url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(readTimeout);
                    if (postBody != null && "POST".equalsIgnoreCase(method)) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(postBody.getBytes("UTF-8"));
                        out.close();
                    }
                    call.code = connection.getResponseCode();
                    InputStream in = call.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    if (in != null) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[8192];
                        int read;
                        while ((read = in.read(chunk)) != -1) {
                            buffer.write(chunk, 0, read);
                        }
                        in.close();
                        call.body = buffer.toString("UTF-8");
                    }
                    connection.disconnect();
                    if (call.code < 200 || call.code >= 300) {
                        error = "HTTP " + call.code;
                    }
                } catch (Exception e) {
                    error = e.getLocalizedMessage() == null ? e.getClass().getSimpleName() : e.getLocalizedMessage();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (callback == null) {
                    return;
                }
                final String failure = error;
                if (failure == null) {
                    callback.onThumbsReceived(call);
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(call);
                        } else {
                            callback.onFailure(failure);
                            callback.onThumbsFailed(failure);
                        }
                    }
                });
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** What a request reports; override the steps of interest. */
    public abstract static class Callback {
        /** On the main thread, when the request is sent. */
        public void onRequestStart(HttpDispatcher dispatcher) {
        }

        /** In the background after a successful answer, before onSuccess: parse the body here. */
        public void onThumbsReceived(HttpDispatcher dispatcher) {
        }

        /** On the main thread after a successful answer. */
        public void onSuccess(HttpDispatcher dispatcher) {
        }

        /** On the main thread when the request failed, with the error text. */
        public void onFailure(String message) {
        }

        /** On the main thread when the request failed, after onFailure. */
        public void onThumbsFailed(String message) {
        }
    }
}
