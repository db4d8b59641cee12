package com.youku.android.smallvideo.network;

/**
 * Network state as the short-video pages see it.
 */
public class Network {

    /** The kind of connection. */
    public enum Type {
        UNKNOWN,
        WIFI,
        MOBILE
    }
}
