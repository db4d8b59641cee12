package lib.app.upgc.onearch.request;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;

import app.columbus.request.BasicRequestBuilder;

/**
 * The gateway request of a UPGC tab page: the basic page request, with the page's own request
 * fields (jsonReq: bizKey, nodeKey, ...) added to the request params and its biz context fields
 * (jsonBizContext) added to the bizContext. Either may be null.
 */
public class PageRequestBuilder extends BasicRequestBuilder {
    public final JSONObject jsonReq;
    public final JSONObject jsonBizContext;

    public PageRequestBuilder(IContext context, JSONObject jsonReq, JSONObject jsonBizContext) {
        super(context);
        this.jsonReq = jsonReq;
        this.jsonBizContext = jsonBizContext;
    }

    @Override
    public void addExtraParams(JSONObject params) {
        if (params != null && jsonBizContext != null) {
            params.putAll(jsonBizContext);
        }
    }

    @Override
    public void addBizParams(JSONObject params) {
        if (params != null && jsonReq != null) {
            for (String key : jsonReq.keySet()) {
                // The page's bizContext went into the biz context above; its other fields win.
                if (!"bizContext".equals(key)) {
                    params.put(key, jsonReq.get(key));
                }
            }
        }
    }
}
