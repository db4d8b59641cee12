package com.youku.android.dlna_plugin;

/**
 * What is being cast: a video on demand, a live room or a short video. Callers switch on the
 * ordinal in this order.
 */
public enum DLNA_BIZ_TYPE {
    DLNA_PLUGIN_VOD,
    DLNA_PLUGIN_LIVE,
    DLNA_PLUGIN_SMALL_VIDEO
}
