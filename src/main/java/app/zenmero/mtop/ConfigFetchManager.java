/*
 * Sends one strategy-content query over Mtop on a worker thread and lets the caller cancel it.
 * ConfigFetchThread stores a new ConfigFetchCall in the manager's request field, builds request
 * parameters from the caller's map, and saves the returned ApiID on that call. cancelRequest reads
 * the same field to cancel the call in flight. On each local failure path (no params, no Mtop, or
 * an exception) the callback gets onFinished(null, null).
 */
package app.zenmero.mtop;

import java.util.HashMap;
import java.util.Map;

import net.request.callback.RequestCallback;
import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.zenmero.identity.UserInfo2;
import app.logging.core.Logger2;
import app.zenmero.mtop.call.ConfigFetchCall;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 *  策略查询 API管理
 */
public class ConfigFetchManager {
    /**
     * Holds the most recently started call. Each new thread overwrites it, so cancelRequest
     * reaches only the latest request.
     */
    public ConfigFetchCall request;

    public static ConfigFetchManager instance;

    /**
     * Lazily creates the shared instance whose request field both the thread and cancelRequest
     * use.
     */
    public static ConfigFetchManager getInstance() {
        if (instance == null) {
            instance = new ConfigFetchManager();
        }
        return instance;
    }


    /**
     * 取消请求
     */
    public void cancelRequest() {
        // Copying the field into a local lets the checks and the cancel act on one call even if a
        // thread replaces the field meanwhile.
        ConfigFetchCall call = request;
        if (call != null) {
            ApiID apiId = call.apiId;
            if (apiId != null) {
                apiId.cancelApiCall();
                call.apiId = null;
            }
            // Clearing the field makes a second cancelRequest a no-op.
            request = null;
        }
    }

    /**
     * An inner, non-static class, so run() can assign the enclosing manager's request field.
     */
    public class ConfigFetchThread extends Thread {
        public Map params;
        public RequestCallback callback;

        public ConfigFetchThread(Map params, RequestCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            Logger2.debug("CrmInfoGetConfigMtopManager", MiscUtils.newStringBuilder("MtopThread run: start request params = ").append(params).toString());
            ConfigFetchCall call = new ConfigFetchCall();
            // Published before the parameters are built, so a cancel that arrives early finds the
            // call but only clears the field, because apiId is still null.
            request = call;
            HashMap<String, String> requestParams = null;
            if (params == null) {
                Logger2.error("CrmInfoGetConfigMtop", "getRequestParams: extendParams is null");
            } else {
                if (!params.containsKey("touch_point_code")) {
                    Logger2.error("CrmInfoGetConfigMtop", "getRequestParams: extendParams not have touch_point_code");
                }
                requestParams = new HashMap<>();
                // If the key is absent, String.valueOf turns null into the text "null", and the
                // request is still sent after the error log.
                requestParams.put("touch_point_code", String.valueOf(params.get("touch_point_code")));
                requestParams.put("upstream", "CRMSDK");
                // device_id is a fixed value, separate from the ttid passed to mtop.build below.
                requestParams.put("device_id", "6");
                // Mutates the caller's map. Example: {touch_point_code=X, scene=home} becomes
                // touch_point_code "X" plus ext_map "{scene=home}", and no ext_map is sent when
                // only the code was present.
                params.remove("touch_point_code");
                if (!params.isEmpty()) {
                    requestParams.put("ext_map", params.toString());
                }
            }

            // Logs the caller's map after touch_point_code was removed, not requestParams.
            Logger2.debug("CrmInfoGetConfigMtopManager", MiscUtils.newStringBuilder("MtopThread run: final request params = ").append(params).toString());
            if (requestParams != null && !requestParams.isEmpty()) {
                MtopRequest mtopRequest = MiscUtils.buildMtopRequest("mtop.youku.xmop.strategyfacadeservice.getcontent", "1.0", false);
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
                        // The ApiID from the chained build is stored on the call so cancelRequest
                        // can cancel it later.
                        call.apiId = mtop.build(mtopRequest, userInfo != null ? userInfo.getDeviceId() : "").b(callback).e();
                    }
                } catch (Exception e) {
                    // If the exception came after a call was started, that call is cancelled
                    // before the failure is reported.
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
