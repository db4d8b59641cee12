package com.youku.aibehavior.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The on-device AI behaviour module's key-value store: values by namespace and key, kept in
 * memory for the process (the module writes its generated params here, requests read them).
 */
public class DAIKVStorageUtils {

    private static final Map<String, String> MEMORY = new ConcurrentHashMap<>();

    private static String keyOf(String namespace, String key) {
        return namespace + "/" + key;
    }

    /** The value stored under the namespace and key, or null. */
    public String getMemoryValue(String namespace, String key) {
        if (namespace == null || key == null) {
            return null;
        }
        return MEMORY.get(keyOf(namespace, key));
    }

    /** Stores the value; a null value removes the key. */
    public void setMemoryValue(String namespace, String key, String value) {
        if (namespace == null || key == null) {
            return;
        }
        if (value == null) {
            MEMORY.remove(keyOf(namespace, key));
        } else {
            MEMORY.put(keyOf(namespace, key), value);
        }
    }
}
