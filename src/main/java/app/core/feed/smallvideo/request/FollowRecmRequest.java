package app.core.feed.smallvideo.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;

/**
 * The follow-recommendation request of a feed page. Its api comes from the card's
 * svFollowExtend JSON ("api", "version", "params"), which the page puts in extendParams.
 */
public class FollowRecmRequest {
    public final PageHost pageHost;
    /** The card the recommendation is asked for. */
    public ComponentItem item;
    /** The card's (or its module's) svFollowExtend JSON. */
    public JSONObject extendParams;

    public FollowRecmRequest(PageHost pageHost) {
        this.pageHost = pageHost;
    }

    /** The request: the extend's params merged with params, sent as one JSON string. */
    public IRequest build(Map<String, Object> params) {
        Map<String, Object> merged = new HashMap<>();
        JSONObject extend = extendParams != null ? extendParams : new JSONObject();
        JSONObject extendRequestParams = extend.getJSONObject("params");
        if (extendRequestParams != null) {
            merged.putAll(extendRequestParams);
        }
        if (params != null) {
            merged.putAll(params);
        }
        Map<String, Object> data = new HashMap<>(2);
        data.put("params", JSON.toJSONString(merged));
        Request.Builder builder = new Request.Builder();
        builder.requestId = System.currentTimeMillis();
        builder.apiName = extend.getString("api");
        builder.version = extend.containsKey("version") ? extend.getString("version") : "1.0";
        builder.needSession = false;
        builder.needEcode = false;
        builder.dataParams = data;
        return new Request(builder);
    }
}
