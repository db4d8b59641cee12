/*
 * Reports an event over Mtop on a worker thread. CrmInfoSubmitThread reads a JSON string stored
 * under EventProcessorService.KEY_EXTEND_PARAMS and copies three fields from it. It sends them to
 * the event-report API and records the ApiID on the CrmInfoSubmitCall held in the request field,
 * which cancelRequest uses. Failures are only logged; this code passes the listener only to the
 * Mtop build chain and never calls it itself.
 */
package app.zenmero.mtop;

import com.youku.smartpaysdk.actions.CrmInfoSubmitAction;
import com.youku.smartpaysdk.service.EventProcessorService;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.zenmero.identity.UserInfo2;
import app.logging.core.Logger2;
import app.zenmero.mtop.call.CrmInfoSubmitCall;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONObject;

/**
 * 用户信息提交，事件上报 API管理
 */
public class CrmInfoSubmitManager {
    /**
     * The latest submit call started by a thread; cancelRequest cancels its ApiID and clears it.
     */
    public CrmInfoSubmitCall request;
    public static CrmInfoSubmitManager instance;

    /**
     * 取消请求
     */
    public void cancelRequest() {
        CrmInfoSubmitCall call = request;
        if (call != null) {
            ApiID apiId = call.apiId;
            if (apiId != null) {
                apiId.cancelApiCall();
                call.apiId = null;
            }
            request = null;
        }
    }

    public class CrmInfoSubmitThread extends Thread {
        public Map params;
        public CrmInfoSubmitAction.CrmInfoSubmitListener callback;

        public CrmInfoSubmitThread(Map params, CrmInfoSubmitAction.CrmInfoSubmitListener callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            Logger2.log(MiscUtils.newStringBuilder("CrmInfoSubmitConfigMtopManager.updateConfig.").append(params).toString());
            CrmInfoSubmitCall created = new CrmInfoSubmitCall();
            // Set before parsing, so the field points at this call even when parsing fails and
            // nothing is sent.
            request = created;
            HashMap<String, String> requestParams = null;
            try {
                if (params != null && params.containsKey(EventProcessorService.KEY_EXTEND_PARAMS) && params.get(EventProcessorService.KEY_EXTEND_PARAMS) != null) {
                    {
                        // The value must be a JSON string; a non-String value throws
                        // ClassCastException, which the catch below absorbs.
                        String extendParams = (String) params.get(EventProcessorService.KEY_EXTEND_PARAMS);
                        JSONObject object = new JSONObject(extendParams);
                        // If any of event_code, channel_code or event_context is missing,
                        // getString throws before requestParams is assigned, so it stays null and
                        // no request is made.
                        String event_code = object.getString("event_code");
                        String channel_code = object.getString("channel_code");
                        String event_context = object.getString("event_context");
                        requestParams = new HashMap<>();
                        requestParams.put("event_code", event_code);
                        requestParams.put("channel_code", channel_code);
                        requestParams.put("event_context", event_context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CrmInfoSubmitCall call = created;
            // A null map means the extend params were absent or unparseable; the thread then ends
            // silently.
            if (requestParams != null && !requestParams.isEmpty()) {
                MtopRequest mtopRequest = MiscUtils.buildMtopRequest("mtop.youku.xmop.perceptionservice.eventReport", "1.0", false);
                try {
                    mtopRequest.setData(ReflectUtil.convertMapToDataStr(requestParams));
                    Mtop mtop = MtopProvider.getMtop();
                    if (mtop == null) {
                        Logger2.error("CrmInfoSubmitConfigMtop", "request mtop is null");
                    } else {
                        UserInfo2 userInfo = UserInfo2.getInstance();
                        // The ApiID is stored so cancelRequest can stop the report.
                        call.apiId = mtop.build(mtopRequest, userInfo != null ? userInfo.getDeviceId() : "").b(callback).e();
                    }
                } catch (Exception e) {
                    // A failure after the build had started cancels that call and clears its
                    // ApiID.
                    ApiID apiId = call.apiId;
                    if (apiId != null) {
                        apiId.cancelApiCall();
                        call.apiId = null;
                    }
                    Logger2.error("CrmInfoSubmitConfigMtop", "request mtop exception:" + e);
                }
            }
        }
    }

}
