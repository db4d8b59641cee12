/*
 * Handles the MellaRen fetch response by walking root, then "data", then the request's msCode key,
 * then its "data", and storing that innermost object in MellaRenCache.cachedData. A failed
 * response or any missing or null level leaves the previous cache untouched. The raw response is
 * logged after every call, whatever the outcome.
 */
package app.mellaren;

import android.util.Log;

import app.common.helpers.MiscUtils;
import app.mellaren.request.MellaRenRequest;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

/**
 * Copies one component's data from the response into MellaRenCache.cachedData.
 */
public final class MellaRenResponseHandler implements ResponseListener {
    public final MellaRenRequest pageConfig;

    public MellaRenResponseHandler(MellaRenRequest mellaRenRequest) {
        this.pageConfig = mellaRenRequest;
    }

    @Override
    public void onResponse(IResponse response) {
        JSONObject root;
        // The raw data is only parsed when the response reports success, because the assignment
        // sits after isSuccess in the condition.
        if (response.isSuccess() && (root = JSON.parseObject(response.getRawData())) != null && root.containsKey("data")) {
            JSONObject data = root.getJSONObject("data");
            // The key is the msCode for the current environment, for example "2019061000" when the
            // env type is not 2, so request and parsing always use the same code.
            if (data != null && data.containsKey(this.pageConfig.getMsCode())) {
                JSONObject component = data.getJSONObject(this.pageConfig.getMsCode());
                if (component != null && component.containsKey("data")) {
                    JSONObject componentData = component.getJSONObject("data");
                    if (componentData != null) {
                        MellaRenCache.cachedData = componentData;
                    }
                }
            }
        }
        // Logs at error level even on success, with the full raw payload.
        Log.e("CommonMellaRen", MiscUtils.newBuilder("fetchData = ").append(response.getRawData()).toString());
    }
}
