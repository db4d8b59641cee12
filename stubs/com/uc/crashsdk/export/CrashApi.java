// Stand-in for the UC crash SDK (com.uc.crashsdk.export): keeps named info callbacks whose results
// the crash reporter adds to a crash record.
package com.uc.crashsdk.export;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class CrashApi {
    private static final CrashApi INSTANCE = new CrashApi();

    private final Map<String, Callable<?>> callbacks = new ConcurrentHashMap<>();

    public static CrashApi getInstance() {
        return INSTANCE;
    }

    public int registerInfoCallback(String name, int type, Callable<?> callback) {
        if (name == null || callback == null) {
            return 0;
        }
        callbacks.put(name, callback);
        return 1;
    }

    /** The results of all info callbacks, one "name: result" line each. */
    public String collectInfo() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Callable<?>> entry : callbacks.entrySet()) {
            try {
                sb.append(entry.getKey()).append(": ").append(entry.getValue().call()).append('\n');
            } catch (Exception e) {
                sb.append(entry.getKey()).append(": failed ").append(e).append('\n');
            }
        }
        return sb.toString();
    }
}
