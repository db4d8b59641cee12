package com.youku.arch.apm.core.net;

import java.io.Serializable;
import java.util.Map;

/**
 * Parameters of a device score fetch.
 */
public class NetFetchDataRequestBean implements Serializable {
    public Map<String, String> mRequestParams;
}
