package com.youku.arch.data;

import android.os.Bundle;

import com.youku.arch.io.IRequest;

import java.util.Map;

/**
 * Standard {@link IRequest} for the gateway, built from a {@link Builder}: API name and version,
 * data parameters (or a ready JSON data string), session/sign/login needs, the cache strategy and
 * the timeout. A bundle and a cache tag can be attached for the loader handling it.
 */
public class Request implements IRequest {
    public final long requestId;
    public final String apiName;
    public final String version;
    public final String data;
    public final String domain;
    public final boolean needSession;
    public final boolean needEcode;
    public final boolean needLogin;
    public final boolean needWua;
    public final boolean needCache;
    public final boolean useCache;
    public final boolean usePost;
    public final long strategy;
    public final long timestamp;
    public final int timeout;
    public final String apiAlias;
    private Map<String, Object> dataParams;
    private Bundle bundle;
    private String cacheTag;

    public Request(Builder builder) {
        this.requestId = builder.requestId;
        this.apiName = builder.apiName;
        this.version = builder.version;
        this.data = builder.data;
        this.domain = builder.domain;
        this.needSession = builder.needSession;
        this.needEcode = builder.needEcode;
        this.needLogin = builder.needLogin;
        this.needWua = builder.needWua;
        this.needCache = builder.needCache;
        // A caller that ignores the cache never reads from it, whatever useCache says.
        this.useCache = builder.useCache && !builder.ignoreCache;
        this.usePost = builder.usePost;
        this.strategy = builder.strategy;
        this.timestamp = builder.timestamp;
        this.timeout = builder.timeout;
        this.dataParams = builder.dataParams;
        this.apiAlias = builder.apiAlias;
    }

    @Override
    public long getId() {
        return requestId;
    }

    @Override
    public String getApiName() {
        return apiName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public String getData() {
        return data;
    }

    @Override
    public Map<String, Object> getDataParams() {
        return dataParams;
    }

    @Override
    public void setDataParams(Map<String, Object> dataParams) {
        this.dataParams = dataParams;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getCacheTag() {
        return cacheTag;
    }

    public void setCacheTag(String cacheTag) {
        this.cacheTag = cacheTag;
    }

    public static class Builder {
        public long requestId;
        public String apiName;
        public String version;
        public String data;
        public String domain;
        public Map<String, Object> dataParams;
        public boolean needSession;
        public boolean needEcode;
        /** Whether the request goes over https (the gateway client decides by default). */
        public boolean sslEnabled = true;
        public boolean needLogin;
        public boolean needWua;
        public boolean needCache;
        public boolean useCache;
        public boolean usePost;
        public long strategy;
        public long timestamp;
        public int timeout;
        /** The name the request is logged and monitored under, when it differs from apiName. */
        public String apiAlias;
        /** Set by callers that want the answer from the network and not from the cache. */
        public boolean ignoreCache;
        /** The kind of request the caller builds; DEFAULT for a plain data request. */
        public com.app.network.request.type.RequestType requestType;
        /** Whether a request refused for a lost session is sent again after signing in anew. */
        public boolean relogin;
        /** Whether the gateway may sign the user in on its own when the request needs a session. */
        public boolean autoLogin;

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.dataParams = params;
            return this;
        }
    }
}
