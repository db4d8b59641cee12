package app.ai.proxy;

import java.util.Map;

import app.logging.core.Logger2;
import detail.rank.ExposureCallback;

/**
 * Entry to the on-device decision models. The app links no on-device compute engine, so a model
 * run is answered, off the calling thread, with the "no_engine" error; callers then keep their
 * data as it came from the server.
 */
public class AiProxyHolder {

    public static void reportExposure(final String modelName, final Map<String, Object> args, final ExposureCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger2.logVerbose("AiProxyHolder", "model " + modelName + " not run, args:" + args);
                callback.onError("no_engine", modelName);
            }
        }, "ai-proxy").start();
    }
}
