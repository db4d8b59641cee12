package com.youku.laifeng.baseutil.networkevent;

/**
 * Network states of the laifeng rooms.
 */
public class NetworkState {
    /** The kind of connection in use; OFFLINE without one, UNKNOWN when it cannot be told. */
    public enum ConnectivityType {
        WIFI,
        MOBILE,
        OFFLINE,
        UNKNOWN
    }
}
