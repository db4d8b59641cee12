package com.youku.arch.io;

import java.util.Map;

/**
 * A page data request: the gateway API and version, and the data parameters sent with it.
 */
public interface IRequest {
    long getId();

    String getApiName();

    String getVersion();

    Map<String, Object> getDataParams();

    void setDataParams(Map<String, Object> dataParams);
}
