package com.youku.live.dsl.config;

/**
 * Reads a config value by namespace and key, or the default when it is not set.
 */
public interface IConfigBase {
    String getString(String namespace, String key, String defaultValue);

    boolean getBoolean(String namespace, String key, boolean defaultValue);

    int getInt(String namespace, String key, int defaultValue);
}
