// Stand-in for the Huawei one-hop SDK (com.huawei.onehop.appsdk): registers the app for messages
// of a data type from a nearby Huawei device and sends it messages. This device has no one-hop
// service, so registering keeps the callback but reports failure (-1), sending reports failure
// (-1) and nothing leaves the device.
package com.huawei.onehop.appsdk;

import android.emcom.IOneHopAppCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HwOneHopSdk {

    /** The SDK's result when no one-hop service answers. */
    public static final int RESULT_NO_SERVICE = -1;

    private static final HwOneHopSdk INSTANCE = new HwOneHopSdk();

    private final Map<String, IOneHopAppCallback> callbacks = new HashMap<>();

    public static HwOneHopSdk getInstance() {
        return INSTANCE;
    }

    /** Registers the callback for the package's messages of this data type; 0 on success. */
    public synchronized int registerOneHop(String packageName, int dataType, IOneHopAppCallback callback) {
        callbacks.put(packageName + "#" + dataType, callback);
        return RESULT_NO_SERVICE;
    }

    public synchronized int unregisterOneHop(String packageName, int dataType) {
        return callbacks.remove(packageName + "#" + dataType) != null ? 0 : RESULT_NO_SERVICE;
    }

    /** Sends the message to the nearby device; 0 when it was sent. */
    public int oneHopSend(String packageName, JSONObject message) {
        return RESULT_NO_SERVICE;
    }
}
