package com.youku.arch.preload.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * A gateway request to prefetch: API name, version and string parameters.
 */
public class MtopRequestBean implements Serializable {
    private String apiName;
    private String apiVersion;
    private HashMap<String, String> paramsMap = new HashMap<>();

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(HashMap<String, String> paramsMap) {
        this.paramsMap = paramsMap != null ? paramsMap : new HashMap<String, String>();
    }

    /**
     * Identifies the request: API name, version and the parameters in key order, so equal requests
     * share a key. Null while no API name is set.
     */
    public String getRequestKey() {
        if (apiName == null) {
            return null;
        }
        return apiName + "#" + apiVersion + "#" + new TreeMap<>(paramsMap);
    }

    @Override
    public String toString() {
        return "MtopRequestBean{" + apiName + ", " + apiVersion + ", " + paramsMap + "}";
    }
}
