package com.youku.vip.info.provider;

/**
 * Hooks the VIP info module calls out through.
 */
public class Proxy {

    /** Sends one alarm: its business type, error code and JSON data. */
    public interface AlarmProxy {
        void alarm(String bizType, String code, String bizData);
    }
}
