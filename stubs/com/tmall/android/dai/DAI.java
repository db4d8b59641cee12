// Stand-in for the Tmall on-device AI SDK (com.tmall.android.dai): this build ships no on-device
// models, so every run ends at once with the "model not found" error.
package com.tmall.android.dai;

import java.util.Map;

public class DAI {
    public static final String MODEL_NOT_FOUND = "MODEL_NOT_FOUND";

    public static void runCompute(String modelName, Map<String, Object> inputs, DAICallback callback,
            Map<String, Object> extras) {
        callback.onError(MODEL_NOT_FOUND, "no on-device model named " + modelName);
    }

    public static void runComputeByAlias(String alias, Map<String, Object> inputs, DAICallback callback,
            Map<String, Object> extras) {
        callback.onError(MODEL_NOT_FOUND, "no on-device model with alias " + alias);
    }
}
