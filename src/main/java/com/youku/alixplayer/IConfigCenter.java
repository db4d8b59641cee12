package com.youku.alixplayer;

/** Answers the engine's remote-config look-ups (namespace, key) with the configured value or the default. */
public interface IConfigCenter {
    String getConfig(String namespace, String key, String defaultValue);
}
