package com.app.arch.page.common.config.page;

import java.util.HashMap;
import java.util.Map;

/**
 * What a page is: its string parameters, among them the request's "apiName", "apiVersion",
 * "bizKey" and "nodeKey" and the report's "pageName" and "spmAB".
 */
public class PageConfig {

    public final Map<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }

    /** The parameter under key, or null. */
    public String get(String key) {
        return params.get(key);
    }

    /** Sets a parameter; a null value is not stored. */
    public PageConfig put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }
}
