package com.youku.android.utils;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Reads the media engine's remote switches and values (the APS namespaces of the remote config).
 */
public class ApsConfigUtils {
    private static final ApsConfigUtils INSTANCE = new ApsConfigUtils();

    public static ApsConfigUtils getInstance() {
        return INSTANCE;
    }

    /** The value of key in namespace, defaultValue when it is not configured. */
    public String getConfig(String namespace, String key, String defaultValue) {
        String value = OrangeConfigImpl.a.a(namespace, key, defaultValue);
        return value == null ? defaultValue : value;
    }
}
