package com.youku.alixplayer;

/** The player engine's local config: values set by namespace and key before playing. */
public interface ILocalConfigCenter {

    void a(String namespace, String key, String value);

    default void setValue(String namespace, String key, String value) {
        a(namespace, key, value);
    }
}
