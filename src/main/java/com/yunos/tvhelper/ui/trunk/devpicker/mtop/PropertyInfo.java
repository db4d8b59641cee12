package com.yunos.tvhelper.ui.trunk.devpicker.mtop;

/**
 * The query property of the online-device request: which network (its uuid, resolved from the
 * Wi-Fi SSID) to list the TVs of.
 */
public class PropertyInfo {
    public static class Builder {
        public String uuid;
    }

    public String uuid;

    public PropertyInfo(Builder builder) {
        uuid = builder.uuid;
    }
}
