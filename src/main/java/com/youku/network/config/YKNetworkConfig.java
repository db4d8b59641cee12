package com.youku.network.config;

/**
 * Network settings of a request.
 */
public class YKNetworkConfig {

    /** Which client carries the request. */
    public enum CallType {
        OKHTTP,
        NETWORKSDK
    }
}
