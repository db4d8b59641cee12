package app.core.device.engine.proxy;

import android.os.Handler;
import android.os.Looper;

import app.dai.callback.DaiCallback;

import com.youku.behaviorsdk.algocall.DAIErrorInfo;

import java.util.Map;

/**
 * Runs on-device AI models by name. This build bundles no on-device AI engine (stand-in): every
 * run ends, on the main thread, in the callback's onError with ERROR_NO_ENGINE.
 */
public class AiProxyHolder {
    public static final int ERROR_NO_ENGINE = -1;

    public static void compute(final String modelName, Map<String, Object> params, final DaiCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new DAIErrorInfo(ERROR_NO_ENGINE, "no on-device AI engine for " + modelName));
            }
        });
    }
}
