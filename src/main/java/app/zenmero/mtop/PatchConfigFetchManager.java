/*
 * Sends one batched strategy query over Mtop on a worker thread. PatchConfigFetchThread stores a
 * new PatchConfigFetchCall in the request field and copies the caller's whole map into the request
 * parameters. It then sends them to the batch API and keeps the returned ApiID on that call. On
 * each local failure path (no params, no Mtop, or an exception) the callback gets onFinished(null,
 * null).
 */
package app.zenmero.mtop;

import java.util.HashMap;
import java.util.Map;

import net.request.callback.RequestCallback;
import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.zenmero.identity.UserInfo2;
import app.logging.core.Logger2;
import app.zenmero.mtop.call.PatchConfigFetchCall;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * 批量策略查询 API管理
 */
public class PatchConfigFetchManager {
    /**
     * The most recent batch call; each new thread replaces it.
     */
    public PatchConfigFetchCall request;

    public static PatchConfigFetchManager instance;

    public class PatchConfigFetchThread extends Thread {
        public Map params;
        public RequestCallback callback;

        public PatchConfigFetchThread(Map params, RequestCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            Logger2.debug("CrmInfoGetPatchConfigMtopManager", MiscUtils.newStringBuilder("MtopThread run: start request params = ").append(params).toString());
            PatchConfigFetchCall call = new PatchConfigFetchCall();
            // Published before the parameters are built, as in the single-query manager.
            request = call;
            HashMap<String, String> requestParams = null;
            if (params == null) {
                Logger2.error("CrmInfoGetConfigMtop", "getRequestParams: extendParams is null");
            } else {
                // A missing touch_point_codes key is only logged, and the request still goes out
                // with whatever the map holds.
                if (!params.containsKey("touch_point_codes")) {
                    Logger2.error("CrmInfoGetConfigMtop", "getRequestParams: extendParams not have touch_point_codes");
                }
                requestParams = new HashMap<>();
                // Unlike the single query, the caller's map is neither changed nor wrapped into
                // ext_map; every entry becomes a top-level parameter.
                requestParams.putAll(params);
                // Put after putAll, so these fixed values replace any caller entries of the same
                // name. For example, a caller's upstream=X is sent as upstream "CRMSDK".
                requestParams.put("device_id", "6");
                requestParams.put("upstream", "CRMSDK");
            }

            // Logs the caller's map, not the final requestParams.
            Logger2.debug("CrmInfoGetPatchConfigMtopManager", MiscUtils.newStringBuilder("MtopThread run: final request params = ").append(params).toString());
            if (requestParams != null && !requestParams.isEmpty()) {
                MtopRequest mtopRequest = MiscUtils.buildMtopRequest("mtop.youku.xmop.strategyfacadebatchservice.getbatchcontents",
                        "1.0", false);
                try {
                    mtopRequest.setData(ReflectUtil.convertMapToDataStr(requestParams));
                    Mtop mtop = MtopProvider.getMtop();
                    if (mtop == null) {
                        Logger2.error("CrmInfoGetConfigMtop", "request: mtop is null");
                        if (callback != null) {
                            callback.onFinished(null, null);
                        }
                    } else {
                        UserInfo2 userInfo = UserInfo2.getInstance();
                        // The ApiID is kept on the call so it can be cancelled through it.
                        call.apiId = mtop.build(mtopRequest, userInfo != null ? userInfo.getDeviceId() : "").b(callback).e();
                    }
                } catch (Exception e) {
                    // Cancels any call the build had already started before reporting the failure.
                    ApiID apiId = call.apiId;
                    if (apiId != null) {
                        apiId.cancelApiCall();
                        call.apiId = null;
                    }
                    Logger2.error("CrmInfoGetConfigMtop", "request: mtop exception:" + e);
                    if (callback != null) {
                        callback.onFinished(null, null);
                    }
                }
            } else {
                Logger2.error("CrmInfoGetConfigMtop",
                        MiscUtils.newStringBuilder("request: requestParams is error, requestParams = ")
                        .append(requestParams == null ? "null" : requestParams.toString()).toString());
                callback.onFinished(null, null);
            }
        }
    }

}
