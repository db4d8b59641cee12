package app.platform.child.page.request;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.columbus.request.BasicRequestBuilder;

/**
 * Request builder of the child pages: a gateway request as BasicRequestBuilder builds it, plus the
 * request fields the page and its cards set in {@link #params} (the page's bizKey and nodeKey,
 * the baby report's chosen "dayKey"). They are kept across loads and sent with every request
 * built from then on, over the fields of the same name.
 */
public class ChildRequestBuilder extends BasicRequestBuilder {

    /** The page's own request fields; unlike the base's per-load map, they stay set. */
    public final Map<String, Object> params = new ConcurrentHashMap<>();

    /** Entries the page adds to the request's bizContext. */
    public final JSONObject bizContextParams = new JSONObject();

    /** The gateway API and ms code the page asks; null keeps the base ones. */
    public String apiName;
    public String msCode;

    public ChildRequestBuilder() {
    }

    public ChildRequestBuilder(IContext context) {
        super(context);
    }

    /** Sets a request field of the page (a null value removes it); returns this builder. */
    public ChildRequestBuilder putParam(String key, Object value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    /** As putParam. */
    public ChildRequestBuilder addParam(String key, Object value) {
        return putParam(key, value);
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public String getApiName() {
        return apiName != null ? apiName : super.getApiName();
    }

    public void setMsCode(String msCode) {
        this.msCode = msCode;
    }

    @Override
    public String getMsCode() {
        return msCode != null ? msCode : super.getMsCode();
    }

    /** Adds the entries to the request's bizContext (a null object adds nothing). */
    public void addBizContextParams(JSONObject params) {
        if (params != null) {
            bizContextParams.putAll(params);
        }
    }

    @Override
    public void addExtraParams(JSONObject bizContext) {
        super.addExtraParams(bizContext);
        bizContext.putAll(bizContextParams);
    }

    @Override
    public void addBizParams(JSONObject requestParams) {
        super.addBizParams(requestParams);
        requestParams.putAll(params);
    }
}
