package app.platform.deviceai;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the results of the on-device trigger models to the callbacks registered for them.
 */
public class CallbackManager {

    private static final String TAG = "DeviceAI-CallbackManager";

    /** A receiver of the trigger model results. */
    public interface TriggerCallback {
        void onTriggerCallback(String modelName, boolean result, Map<String, Object> outputData);
    }

    public static class Holder {
        public static final CallbackManager INSTANCE = new CallbackManager();
    }

    private final CopyOnWriteArrayList<TriggerCallback> callbacks = new CopyOnWriteArrayList<>();

    public void register(TriggerCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    /** Passes a model's result and output to every registered callback. */
    public void onTriggerCallback(String modelName, Boolean result, HashMap<String, Object> outputData) {
        boolean value = result != null && result;
        Log.i(TAG, "onTriggerCallback model=" + modelName + " result=" + value);
        for (TriggerCallback callback : callbacks) {
            try {
                callback.onTriggerCallback(modelName, value, outputData);
            } catch (RuntimeException e) {
                Log.e(TAG, "trigger callback failed", e);
            }
        }
    }
}
