package app.media.network;

import android.net.Uri;
import android.text.TextUtils;

import app.platform.net.ApiChainContext;
import app.platform.net.ResponseInterceptor;

import com.youku.network.config.YKNetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP request built from a {@link NetworkRequestConfig}; enqueue runs it on its own thread
 * and hands what came back to the interceptor there (code 0 and the error as message when no
 * answer came).
 */
public class NetworkRequest {

    public static class RequestBuilder {
        public YKNetworkConfig.CallType callType;
        public final NetworkRequestConfig config = new NetworkRequestConfig();

        public NetworkRequest build() {
            return new NetworkRequest(config);
        }
    }

    public final NetworkRequestConfig config;

    public NetworkRequest(NetworkRequestConfig config) {
        this.config = config;
    }

    public void asyncExecute(ResponseInterceptor callback) {
        enqueue(callback);
    }

    public void enqueue(final ResponseInterceptor callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiChainContext response = execute();
                int retries = config.retryTimes + (config.needPartRetry ? config.checkPartRequestTimes : 0);
                while (!response.isSuccess() && retries-- > 0) {
                    response = execute();
                }
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        }, "NetworkRequest").start();
    }

    /** The connection of the request now running, null between runs. */
    private volatile HttpURLConnection current;

    /** Breaks off the connection of the request now running, if any. */
    public void cancel() {
        HttpURLConnection connection = current;
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** Runs the request on the calling thread. */
    public ApiChainContext execute() {
        HttpURLConnection connection = null;
        try {
            boolean post = "POST".equalsIgnoreCase(config.method);
            String url = TextUtils.isEmpty(config.url) ? config.baseUri : config.url;
            String query = encode(config.params);
            if ((!post || !TextUtils.isEmpty(config.body)) && !query.isEmpty()) {
                url = url + (url.indexOf('?') == -1 ? "?" : "&") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            current = connection;
            connection.setRequestMethod(post ? "POST" : "GET");
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            connection.setInstanceFollowRedirects(config.followRedirects);
            connection.setUseCaches(false);
            if (config.headers != null) {
                for (Map.Entry<String, String> header : config.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (!TextUtils.isEmpty(config.seqId)) {
                connection.setRequestProperty("seqid", config.seqId);
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", TextUtils.isEmpty(config.contentType)
                        ? "application/x-www-form-urlencoded; charset=" + config.charset : config.contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((TextUtils.isEmpty(config.body) ? query : config.body).getBytes(config.charset));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream input = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = input.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return new ApiChainContext(status, connection.getResponseMessage(), body.toByteArray(), connection.getHeaderFields());
        } catch (Exception e) {
            return new ApiChainContext(0, String.valueOf(e), null, null);
        } finally {
            if (connection != null) {
                current = null;
                connection.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue() == null ? "" : param.getValue()));
            }
        }
        return query.toString();
    }
}
