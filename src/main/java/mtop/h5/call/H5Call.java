package mtop.h5.call;

import android.os.Handler;
import android.os.Looper;

import app.core.h5.RequestConfig;
import app.core.h5.ResponseInterceptor;
import app.core.h5.convert.BaseConverter;
import app.platform.net.ApiChainContext;

/**
 * One call of the H5 gateway: set its config, then run it (execute2) or queue it (enqueue, or
 * enqueueOnMainThread to hear the result on the main thread); cancel stops it.
 */
public abstract class H5Call {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestConfig config;
    public BaseConverter converter;

    public abstract void setConfig(RequestConfig config);

    public abstract ApiChainContext execute2();

    public abstract void enqueue(ResponseInterceptor callback);

    public abstract void enqueueOnMainThread(ResponseInterceptor callback);

    public abstract void cancel();

    /** Hands response to callback, on handler's thread when a handler is given, else right here. */
    public void dispatch(Handler handler, final ResponseInterceptor callback, final ApiChainContext response) {
        if (callback == null) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(response);
                }
            });
        } else {
            callback.onResult(response);
        }
    }
}
