package com.youku.arch.io;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of a page data request: return code and message, where it came from (network, cache,
 * local), and the payload as raw text and as JSON.
 */
public interface IResponse {
    long getId();

    boolean isSuccess();

    String getRetCode();

    void setRetCode(String retCode);

    String getRetMessage();

    void setRetMessage(String retMessage);

    String getSource();

    void setSource(String source);

    String getRawData();

    void setRawData(String rawData);

    JSONObject getJsonObject();

    void setJsonObject(JSONObject jsonObject);

    long getTimestamp();

    String getCacheTag();
}
