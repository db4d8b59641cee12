package app.network.mtop.call;

import android.os.Handler;
import android.os.Looper;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.domain.MethodEnum;

import java.util.Map;

/**
 * One gateway call: started in the background, its outcome handed to the callback on the main
 * thread (success, a business error, or a system/network error).
 */
public class MtopCall {

    public final Mtop mtop;
    public final MtopRequest request;
    public MtopCallback callback;
    public int requestType;
    public Object context;
    /** GET or POST; the gateway's default when null. */
    public MethodEnum method;
    /** Extra request headers, sent as they are. */
    public Map<String, String> headers;

    private MtopCall(Mtop mtop, MtopRequest request) {
        this.mtop = mtop;
        this.request = request;
    }

    public static MtopCall build(Mtop mtop, MtopRequest request) {
        return new MtopCall(mtop, request);
    }

    public void setMethod(MethodEnum method) {
        this.method = method;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MtopBuilder builder = new MtopBuilder(mtop, request, mtop.g()) {
                    {
                        if (headers != null) {
                            requestHeaders.putAll(headers);
                        }
                    }
                };
                if (method != null) {
                    builder.reqMethod(method);
                }
                final MtopResponse response = builder.syncRequest();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response);
                    }
                });
            }
        }, "MtopCall").start();
    }

    /** Same as {@link #start()}. */
    public void startRequest() {
        start();
    }

    private void deliver(MtopResponse response) {
        if (callback == null) {
            return;
        }
        if (response != null && response.isApiSuccess()) {
            callback.onSuccess(requestType, response, null, context);
        } else if (response == null || response.isNetworkError() || response.isSystemError()) {
            callback.onSystemError(requestType, response, context);
        } else {
            callback.onError(requestType, response, context);
        }
    }
}
