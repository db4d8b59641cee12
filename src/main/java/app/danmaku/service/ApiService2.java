package app.danmaku.service;

import android.util.Log;

import app.core.mtop.MtopProvider;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The danmaku engine's operation log: lifecycle steps, sends and download progress, written with
 * their parameters under the operation's name.
 */
public class ApiService2 {
    private static final String TAG = "YKDanmaku";

    /** One log record: an operation name, a message and its parameters. */
    public static class ApiRequest {
        public final String name;
        public String message;
        public final Map<String, String> params = new LinkedHashMap<>();

        public ApiRequest(String name) {
            this.name = name;
        }

        public ApiRequest put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public ApiRequest addParam(String key, String value) {
            return put(key, value);
        }

        @Override
        public String toString() {
            return name + ": " + message + " " + params;
        }
    }

    public void log(ApiRequest request) {
        if (request != null) {
            Log.i(TAG, request.toString());
        }
    }

    public void log(String name, String message) {
        Log.i(TAG, name + ": " + message);
    }

    public void send(ApiRequest request) {
        log(request);
    }

    /** Told of the answer to a {@link Request}; null when no answer came (no network layer). */
    public interface ResponseListener {
        void onResponse(MtopResponse response);
    }

    /** A call of a server API: its name and version, JSON data, and who hears the answer. */
    public static class Request {
        public final String api;
        public String version = "1.0";
        /** The call needs the signed-in user's session. */
        public boolean sessionRequired;
        public String data;
        public ResponseListener listener;

        public Request(String api) {
            this.api = api;
        }
    }

    /** Sends the call on a background thread; the listener hears the answer there. */
    public void send(final Request request) {
        log(request.api, "send " + request.data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MtopRequest mtopRequest = new MtopRequest();
                mtopRequest.setApiName(request.api);
                mtopRequest.setVersion(request.version);
                mtopRequest.setNeedSession(request.sessionRequired);
                mtopRequest.setData(request.data);
                Mtop mtop = MtopProvider.getMtop();
                MtopResponse response = null;
                try {
                    response = mtop == null ? null
                            : mtop.build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).syncRequest();
                } catch (Exception e) {
                    log(request.api, "failed: " + e);
                }
                if (request.listener != null) {
                    request.listener.onResponse(response);
                }
            }
        }, "ApiService2").start();
    }
}
