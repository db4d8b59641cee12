package com.youku.arch.apm.core.net;

import java.io.Serializable;

/**
 * Result of a device score fetch: success and the raw response text.
 */
public class NetFetchDataResponseBean implements Serializable {
    public boolean isSuccess;
    public String mResponseData;
}
