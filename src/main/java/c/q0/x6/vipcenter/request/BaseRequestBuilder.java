/*
 * Builds the POST request for the vip center page query. build copies the caller's map into the
 * shared params field, then reads requestStrategy, index, bundle and reqId from it. With these it
 * fills a Request that has a fixed API name, version and device data, plus a JSON params string
 * carrying the subclass's biz key. Because build clears and refills the one params map, builds on
 * the same instance must not overlap.
 */
package c.q0.x6.vipcenter.request;

import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.RequestBuilder;
import app.log3.IdGenerator;
import app.core.common.api.account.LoginHelper;
import app.platform.arch.api.env.DebugConfig;
import app.base.device.info.SystemInfo2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequestBuilder implements RequestBuilder {

    public Map<String, Object> params = new HashMap();

    @Override
    public IRequest build(Map<String, Object> requestParamMap) {
        // Clearing first stops keys from a previous build leaking into this one.
        params.clear();
        if (requestParamMap != null) {   // not null
            params.putAll(requestParamMap);
        }
        Request.Builder requestBuilder = new Request.Builder();
        // This must come after the copy above, since nextRequestId reads reqId from params.
        requestBuilder.requestId = nextRequestId();
        requestBuilder.apiName = "mtop.youku.vip.vserve.columbus.query";
        requestBuilder.needEcode = false;
        requestBuilder.needSession = false;
        requestBuilder.usePost = true;
        // The default strategy is 2 unless a Long requestStrategy is given. An Integer such as 1
        // is not a Long, so 2 is kept.
        long strategy = 2L;
        if (params != null && params.containsKey("requestStrategy")) {
            Object objStrategy = params.get("requestStrategy");
            if (objStrategy instanceof Long) {
                strategy = (Long) objStrategy;
            }
        }
        requestBuilder.strategy = strategy;
        requestBuilder.version = "1.0";
        HashMap<String, Object> dataMap = new HashMap<>();
        JSONObject prarmJson = new JSONObject();
        prarmJson.put("debug", 0);
        prarmJson.put("gray", DebugConfig.isGray() ? 1 : 0);
        // pageNo is index when index is an Integer, and 1 otherwise. For example, index 3 gives 3,
        // while a Long 3L gives 1.
        prarmJson.put("pageNo", params != null && params.get("index") instanceof Integer ? (Integer) params.get("index") : 1);
        prarmJson.put("bizKey", getBizKey());
        // This must match the node that nextRequestId uses in its cache key.
        prarmJson.put("nodeKey", LoginHelper.isHonorEdition() ? "VIPUCENTERHIHONOR_VIPCENTER" : "VIPCENTER");
        prarmJson.put("showNodeList", 1);
        String session = "";
        if (!TextUtils.isEmpty(session)) {
            prarmJson.put("session", session);
        }
        // The params object is sent as a JSON string, not as a nested object.
        dataMap.put("params", prarmJson.toJSONString());
        dataMap.put("system_info", new SystemInfo2().toString());
        dataMap.put("ms_codes", "2019061000");
        dataMap.put("device", "ANDROID");
        dataMap.put("debug", 0);
        requestBuilder.dataParams = dataMap;
        Request request = new Request(requestBuilder);
        Bundle param = new Bundle();
        // A caller's bundle replaces the empty default. The value must be a Bundle, or the cast
        // throws ClassCastException.
        if (params != null && params.containsKey("bundle")) {
            param = (Bundle) params.get("bundle");
        }
        request.setBundle(param);
        return request;
    }

    /**
     * Supplied by subclasses and used both in the request params and in the request-id cache key.
     */
    public abstract String getBizKey();

    /**
     * Takes a Long reqId from params, or a newly generated id, but a cached id for this biz key
     * and node wins. The first call stores its id, and later calls return that id whatever they
     * are given. For example, if the first call caches 42, a later call with reqId 7 still returns
     * 42.
     */
    private long nextRequestId() {
        long reqId;
        if (params != null && params.containsKey("reqId")) {
            Object objReqId = params.get("reqId");
            if (objReqId instanceof Long) {
                reqId = (Long) objReqId;
            } else {
                reqId = IdGenerator.nextId();
            }
        } else {
            reqId = IdGenerator.nextId();
        }
        // 请求ID按业务与节点缓存，已有缓存时复用
        String bizNode = LoginHelper.isHonorEdition() ? "VIPUCENTERHIHONOR_VIPCENTER" : "VIPCENTER";
        String requestIdCacheKey = MiscUtils.concat("request_id_", getBizKey(), "_", bizNode);
        if (LoginHelper.getCachedValue("VIPCENTER", requestIdCacheKey, null) != null) {
            // The cached string is parsed back to a long, so a non-numeric value there would throw
            // NumberFormatException.
            reqId = Long.parseLong(LoginHelper.getCachedValue("VIPCENTER", requestIdCacheKey, null));
        } else {
            LoginHelper.putCachedValue("VIPCENTER", requestIdCacheKey, String.valueOf(reqId));
        }

        return reqId;
    }


    @Override
    public void setRequestParams(Map<String, Object> requestParams) {
        if (requestParams != null) {
            Object param = requestParams.get("param");
            if (param instanceof Bundle) {
                Bundle bundle = (Bundle) param;
            }
        }
    }

}
