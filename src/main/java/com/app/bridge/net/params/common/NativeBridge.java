package com.app.bridge.net.params.common;

import app.base.device.info.SystemInfo2;

import java.util.Map;

/**
 * The params every columbus page request carries in its bizContext: the device's system info
 * (a value the caller already put is kept).
 */
public class NativeBridge {
    public static void addCommonParams(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        if (!params.containsKey("systemInfo")) {
            params.put("systemInfo", new SystemInfo2().toString());
        }
    }
}
