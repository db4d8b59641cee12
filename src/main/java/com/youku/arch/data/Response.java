package com.youku.arch.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

/**
 * Standard {@link IResponse}. Successful when the return code is "SUCCESS". The JSON payload is
 * parsed from the raw text on first use when it was not given.
 */
public class Response implements IResponse {
    public static final String SUCCESS = "SUCCESS";

    private final long id;
    private final long code;
    private final String description;
    private final long timestamp;
    private final String cacheTag;
    private String retCode;
    private String retMessage;
    private String source;
    private String rawData;
    private JSONObject jsonObject;

    public Response(Builder builder) {
        this.id = builder.id;
        this.code = builder.code;
        this.description = builder.description;
        this.timestamp = builder.timestamp;
        this.cacheTag = builder.cacheTag;
        this.retCode = builder.retCode;
        this.retMessage = builder.retMessage;
        this.source = builder.source;
        this.rawData = builder.rawData;
        this.jsonObject = builder.jsonObject != null ? builder.jsonObject : builder.rawJson;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean isSuccess() {
        return SUCCESS.equals(retCode);
    }

    @Override
    public String getRetCode() {
        return retCode;
    }

    @Override
    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    @Override
    public String getRetMessage() {
        return retMessage;
    }

    @Override
    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getRawData() {
        if (rawData == null && jsonObject != null) {
            rawData = jsonObject.toJSONString();
        }
        return rawData;
    }

    @Override
    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    @Override
    public JSONObject getJsonObject() {
        if (jsonObject == null && rawData != null && !rawData.isEmpty()) {
            try {
                jsonObject = JSON.parseObject(rawData);
            } catch (RuntimeException e) {
                // Not JSON: the response keeps its raw text only.
            }
        }
        return jsonObject;
    }

    @Override
    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getCacheTag() {
        return cacheTag;
    }

    public static class Builder {
        public long id;
        public long code;
        public String description;
        public long timestamp;
        public String cacheTag;
        public String retCode;
        public String retMessage;
        public String source;
        public String rawData;
        public JSONObject jsonObject;
        public JSONObject rawJson;
    }
}
