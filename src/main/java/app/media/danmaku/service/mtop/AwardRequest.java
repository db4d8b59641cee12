package app.media.danmaku.service.mtop;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.core.mtop.MtopProvider;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * The danmaku module's network: a plain GET of a CDN file (the danmaku list of a minute or a
 * group of minutes) and a call of a server API through mtop. Both run on a background thread and
 * answer the callback there: the response headers and body, or a code and message.
 */
public class AwardRequest {
    private static final String TAG = "YKDanmaku.net";
    /** Connect and read timeout of a CDN GET, ms. */
    private static final int TIMEOUT = 15000;

    /** Told once how a call ended. */
    public interface MtopCallback {
        void onResponse(Map<String, List<String>> headers, byte[] data);

        /** code: the HTTP status (e.g. 403 for an expired CDN url), the server's, or -50004. */
        void onFailure(int code, String msg);
    }

    /** A call of a server API: its name and version, headers, parameters and who hears the end. */
    public static class MtopRequest {
        public final String api;
        public String version = "1.0";
        public Map<String, String> headers;
        public Map<String, String> params;
        public MtopCallback listener;

        public MtopRequest(String api) {
            this.api = api;
        }
    }

    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * GETs the CDN url. startTime is when the caller began the request (only logged); extParams
     * are the caller's fields of the request (video, minute), logged with a failure.
     */
    public void request(final String url, Context context, final long startTime, final JSONObject extParams,
                        final MtopCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, "cdn " + code + " " + url + " " + extParams);
                        if (callback != null) {
                            callback.onFailure(code, connection.getResponseMessage());
                        }
                        return;
                    }
                    byte[] data = readAll(connection.getInputStream());
                    Log.d(TAG, "cdn " + url + " " + data.length + " bytes in "
                            + (System.currentTimeMillis() - startTime) + " ms");
                    if (callback != null) {
                        callback.onResponse(connection.getHeaderFields(), data);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "cdn failed " + url + " " + extParams + ": " + e);
                    if (callback != null) {
                        callback.onFailure(-50004, e.getMessage());
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** Calls the API with the request's headers and parameters (POST). */
    public void execute(final MtopRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = null;
                try {
                    mtopsdk.mtop.domain.MtopRequest mtopRequest = new mtopsdk.mtop.domain.MtopRequest();
                    mtopRequest.setApiName(request.api);
                    mtopRequest.setVersion(request.version);
                    mtopRequest.dataParams = request.params;
                    Mtop mtop = MtopProvider.getMtop();
                    if (mtop != null) {
                        MtopBuilder builder = mtop.build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST);
                        if (request.headers != null) {
                            builder.headers(request.headers);
                        }
                        response = builder.syncRequest();
                    }
                } catch (Exception e) {
                    Log.w(TAG, request.api + " failed: " + e);
                }
                MtopCallback listener = request.listener;
                if (listener == null) {
                    return;
                }
                if (response != null && response.isApiSuccess()) {
                    listener.onResponse(response.getHeaderFields(), response.getBytedata());
                } else if (response != null) {
                    listener.onFailure(response.getResponseCode(), response.getRetMsg());
                } else {
                    listener.onFailure(-50004, "no response");
                }
            }
        });
    }

    /**
     * A call of a danmaku server API whose answer is read by an {@link app.danmaku.service.ApiService2.ResponseListener}:
     * its name and version, a JSON body or signed parameters with headers, and who hears the answer.
     */
    public static class MtopRequest2 {
        public final String api;
        public String version = "1.0";
        /** The JSON data of the call; null when it is sent as params. */
        public String body;
        public Map<String, String> headers;
        public Map<String, String> params;
        public app.danmaku.service.ApiService2.ResponseListener callback;

        public MtopRequest2(String api) {
            this.api = api;
        }
    }

    /** Calls the API (POST) on a background thread; the callback hears the answer there, null when none came. */
    public void send(final MtopRequest2 request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = null;
                try {
                    mtopsdk.mtop.domain.MtopRequest mtopRequest = new mtopsdk.mtop.domain.MtopRequest();
                    mtopRequest.setApiName(request.api);
                    mtopRequest.setVersion(request.version);
                    if (request.body != null) {
                        mtopRequest.setData(request.body);
                    }
                    if (request.params != null) {
                        mtopRequest.dataParams = request.params;
                    }
                    Mtop mtop = MtopProvider.getMtop();
                    if (mtop != null) {
                        MtopBuilder builder = mtop.build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST);
                        if (request.headers != null) {
                            builder.headers(request.headers);
                        }
                        response = builder.syncRequest();
                    }
                } catch (Exception e) {
                    Log.w(TAG, request.api + " failed: " + e);
                }
                if (request.callback != null) {
                    request.callback.onResponse(response);
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
