// Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter): the properties put on
// every report of the process (app version, channel, ...).
package com.alibaba.motu.crashreporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReporterContext {
    private final Map<String, String> properties = new ConcurrentHashMap<>();

    public String getProperty(String key) {
        return key == null ? null : properties.get(key);
    }

    public void setProperty(String key, String value) {
        if (key != null && value != null) {
            properties.put(key, value);
        }
    }

    public Map<String, String> getProperties() {
        return new HashMap<>(properties);
    }
}
