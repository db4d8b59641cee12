package com.youku.danmaku.data.dao;

/**
 * The stage of a copywriting or hotspot interaction script, parsed from its JSON and handed to the
 * particle effects on the danmaku bus.
 */
public class DanmuViCBean {
    /** The script's texts and urls by name (e.g. "danmuContent"). */
    public final java.util.Map<String, String> resources = new java.util.HashMap<>();

    public String getResource(String key) {
        return resources.get(key);
    }
}
