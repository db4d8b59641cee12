package com.youku.oneadsdk.request.builder;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * What an ad request asks for: the ad type, a timeout, and two sets of extra parameters, the
 * request's own ones and the ones sent inside its ext info.
 */
public class RequestInfo {
    private Context context;
    private int adType;
    private int timeout;
    private final Map<String, String> extraParams = new HashMap<>();
    private final Map<String, String> extInfoParams = new HashMap<>();

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    /** Milliseconds. */
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void addExtraParams(String key, String value) {
        if (key != null) {
            extraParams.put(key, value);
        }
    }

    public void addExtraParams(Map<String, String> params) {
        if (params != null) {
            extraParams.putAll(params);
        }
    }

    public Map<String, String> getExtInfoParams() {
        return extInfoParams;
    }

    public void addExtInfoParams(String key, String value) {
        if (key != null) {
            extInfoParams.put(key, value);
        }
    }

    public void addExtInfoParams(Map<String, String> params) {
        if (params != null) {
            extInfoParams.putAll(params);
        }
    }
}
