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
    /** A remote-business listener, told as callback is (both may be set). */
    public c.i0.h0.e.a_2 listener;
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

    /**
     * Readies the call to be (re)used for a new request: drops the receivers, request type and
     * context of an earlier one.
     */
    public MtopCall prepare() {
        callback = null;
        listener = null;
        requestType = 0;
        context = null;
        return this;
    }

    /** Same as {@link #start()}. */
    public void startRequest() {
        start();
    }

    private void deliver(MtopResponse response) {
        if (listener != null) {
            if (response != null && response.isApiSuccess()) {
                listener.onSuccess(requestType, response, null, context);
            } else if (response == null || response.isNetworkError() || response.isSystemError()) {
                listener.onSystemError(requestType, response, context);
            } else {
                listener.onError(requestType, response, context);
            }
        }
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
