package app.main.feed.smallvideo.request;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import app.main.net.data.api.model.recommend.RecommendRequestBody;

/**
 * Builds the gateway request for the follow recommendations inserted into the small-video feed:
 * the body's module codes and biz, plus the params the caller set ("params").
 */
public class FollowRecommendRequest implements RequestBuilder {
    public final PageHost pageHost;
    public final RecommendRequestBody body;
    public Map<String, Object> requestParams;

    public FollowRecommendRequest(PageHost pageHost, RecommendRequestBody body) {
        this.pageHost = pageHost;
        this.body = body;
    }

    @Override
    public IRequest build(Map<String, Object> params) {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("biz", body.biz);
        parameterMap.put("device", "ANDROID");
        if (requestParams != null) {
            parameterMap.putAll(requestParams);
        }
        if (params != null) {
            parameterMap.putAll(params);
        }
        Map<String, Object> data = new HashMap<>(2);
        data.put("ms_codes", body.msCodes);
        data.put("params", JSON.toJSONString(parameterMap));
        Request.Builder builder = new Request.Builder();
        builder.apiName = body.api;
        builder.version = body.version;
        builder.dataParams = data;
        builder.data = JSON.toJSONString(data);
        builder.usePost = true;
        return new Request(builder);
    }

    @Override
    public void setRequestParams(Map<String, Object> params) {
        this.requestParams = params;
    }
}
