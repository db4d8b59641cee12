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

    @Override
    public void addBizParams(JSONObject requestParams) {
        super.addBizParams(requestParams);
        requestParams.putAll(params);
    }
}
