/*
 * Builds the preview data request from a parameter map. It reads the api name, msCodes, bizKey,
 * nodeKey, content type and content id. These are packed into a JSON-encoded "params" field along
 * with fixed paging flags, a config value and the system info. The request is sent without ecode
 * or session.
 */
package app.preview;

import app.core.arch.RequestBuilder;
import app.common.helpers.MiscUtils;
import app.service.ServiceLocator;
import app.router.ConfigSource;
import app.base.device.info.SystemInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

public class PreviewRequestBuilder implements RequestBuilder {

    @Override
    public void setRequestParams(final Map<String, Object> requestParams) {
        // do nothing
    }

    @Override
    public IRequest build(final Map<String, Object> requestParams) {
        String bizKey = null;
        String nodeKey = null;
        String msCodes = null;
        String apiName = null;
        String contentId = null;
        String contentType = null;
        // With a null map, every value stays null and is sent as null.
        if (requestParams != null) {
            apiName = (String) requestParams.get("apiName");
            msCodes = (String) requestParams.get("msCodes");
            bizKey = (String) requestParams.get("bizKey");
            nodeKey = (String) requestParams.get("nodeKey");
            contentType = (String) requestParams.get("contentType");
            contentId = (String) requestParams.get("contentId");
        }
        Map<String, Object> params = new HashMap<>();
        // The inner map holds the request body that is serialized into "params" below.
        Map<String, Object> request = MiscUtils.mapOf("bizKey", bizKey, "nodeKey", nodeKey);
        ConfigSource source = ServiceLocator.get(ConfigSource.class);
        // The "gray" value comes from the config source's secondary int config at index 0.
        request.put("gray", source.getSecondaryIntConfig(0));
        // These request the first page, ask for sub-nodes, and turn off the node list.
        request.put("pageNo", 1);
        request.put("reqSubNode", 1);
        request.put("showNodeList", 0);
        JSONObject bizContext = new JSONObject();
        bizContext.put("contentType", contentType);
        bizContext.put("contentId", contentId);
        // bizContext is stored as a JSON string, so it ends up string-encoded inside the outer
        // JSON.
        request.put("bizContext", bizContext.toJSONString());
        params.put("system_info", new SystemInfo2().toString());
        params.put("ms_codes", msCodes);
        // The whole inner map is serialized into a single string parameter.
        params.put("params", JSON.toJSONString(request));
        Request.Builder builder = new Request.Builder();
        builder.apiName = apiName;
        builder.needEcode = false;
        builder.needSession = false;
        builder.dataParams = params;
        builder.version = "1.0";
        return new Request(builder);
    }
}
