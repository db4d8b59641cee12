/*
 * Builds the columbus home query for the "DETAIN" node. The constructor picks a biz key by
 * environment, the overrides add the node parameters and detainSids, and getMsCode gives the key
 * that MellaRenResponseHandler uses to find this component in the response.
 */
package app.mellaren.request;

import android.os.Bundle;

import app.mellaren.MellaRenCache;
import app.columbus.request.BasicRequestBuilder;
import app.columbus.request.RequestConstants;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class MellaRenRequest extends BasicRequestBuilder {
    public MellaRenRequest() {
        HashMap<String, Object> hashMap = new HashMap<>();
        Bundle bundle = new Bundle();
        // Any env type above 0 uses the "MAIN_TEST2" key, and 0 or below uses the default
        // constant.
        bundle.putString("bizKey", DeviceUtils.getEnvType() > 0 ? "MAIN_TEST2" : RequestConstants.PLATO_BIZ_KEY);
        hashMap.put("params", bundle);
        setRequestParams(hashMap);
    }

    @Override
    public void addBizParams(JSONObject params) {
        // Requests the "DETAIN" node with the node list flag set to "0".
        params.put("nodeKey", "DETAIN");
        params.put("showNodeList", "0");
    }

    @Override
    public void addExtraParams(JSONObject params) {
        if (params == null) {
            params = new JSONObject();
        }
        // Sends the current MellaRenCache.detainSids, which is "" by default.
        params.put("detainSids", MellaRenCache.detainSids);
    }

    @Override
    public String getApiName() {
        return "mtop.youku.columbus.home.query";
    }

    @Override
    public String getMsCode() {
        // Env type 2 uses one code and every other type uses the other, so the response must be
        // keyed the same way.
        return DeviceUtils.getEnvType() == 2 ? "2019040300" : "2019061000";
    }
}
