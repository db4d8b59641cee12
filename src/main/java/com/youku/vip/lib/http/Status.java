package com.youku.vip.lib.http;

/**
 * The state of a VIP gateway request as its result reports it.
 */
public enum Status {
    SUCCESS, ERROR, LOADING
}
