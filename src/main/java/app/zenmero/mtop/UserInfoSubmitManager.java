/*
 * Collects base user data and submits it over Mtop on a worker thread. UserInfoSubmitThread merges
 * a terminal tag, the caller's params and CommonParams.getParams() into one map and serializes it
 * into a single "req" field. It sends that to the collect API and keeps the ApiID on the
 * UserInfoSubmitCall in the request field for cancelRequest. Failures are only logged; this code
 * never calls the listener itself.
 */
package app.zenmero.mtop;

import com.youku.smartpaysdk.actions.BaseUserInfoSubmitAction;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.params.CommonParams;
import app.zenmero.identity.UserInfo2;
import app.logging.core.Logger2;
import app.zenmero.mtop.call.UserInfoSubmitCall;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * 用户信息提交，收集用户基础数据 API管理
 */
public class UserInfoSubmitManager {
    /**
     * The latest submit call; cancelRequest cancels its ApiID and clears the field.
     */
    public UserInfoSubmitCall request;

    public static UserInfoSubmitManager instance;

    /**
     * 取消请求
     */
    public void cancelRequest() {
        UserInfoSubmitCall call = request;
        if (call != null) {
            ApiID apiId = call.apiId;
            if (apiId != null) {
                apiId.cancelApiCall();
                call.apiId = null;
            }
            request = null;
        }
    }

    public class UserInfoSubmitThread extends Thread {
        public Map params;
        public BaseUserInfoSubmitAction.BaseUserInfoSubmitListener callback;

        public UserInfoSubmitThread(Map params, BaseUserInfoSubmitAction.BaseUserInfoSubmitListener callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            Logger2.log(MiscUtils.newStringBuilder("BaseUserInfoSubmitConfigMtopManager.updateConfig.").append(params).toString());
            UserInfoSubmitCall created = new UserInfoSubmitCall();
            request = created;
            HashMap<String, String> data = new HashMap<>();
            UserInfo2 userInfo = UserInfo2.getInstance();
            // getInstance as shown always returns an instance, so terminal is "android" in
            // practice.
            String terminal = userInfo != null ? "android" : "";
            HashMap<String, String> requestParams = new HashMap<>();
            try {
                // Later puts win. The caller's params override terminal, and CommonParams override
                // both; for example, a caller's terminal=x survives only if the common params have
                // no terminal key.
                data.put("terminal", terminal);
                // A null params map throws here; the catch leaves requestParams empty, so nothing
                // is submitted.
                data.putAll(params);
                data.putAll(CommonParams.getParams());
                // The merged data is serialized into one string under "req", and that map is
                // serialized again as the request data below.
                requestParams.put("req", ReflectUtil.convertMapToDataStr(data));
            } catch (Exception e) {
                // 参数组装失败时不提交
            }
            UserInfoSubmitCall call = created;
            // An empty map means assembly failed, and the thread ends without sending.
            if (!requestParams.isEmpty()) {
                MtopRequest mtopRequest = MiscUtils.buildMtopRequest("mtop.youku.vip.onepay.user.base.collect.submit", "1.0", false);
                try {
                    mtopRequest.setData(ReflectUtil.convertMapToDataStr(requestParams));
                    Mtop mtop = MtopProvider.getMtop();
                    if (mtop == null) {
                        Logger2.error("BaseUserInfoSubmitConfigMtop", "request mtop is null");
                    } else {
                        UserInfo2 currentUserInfo = UserInfo2.getInstance();
                        // The ApiID is stored so cancelRequest can stop the submission.
                        call.apiId = mtop.build(mtopRequest, currentUserInfo != null ? currentUserInfo.getDeviceId() : "").b(callback).e();
                    }
                } catch (Exception e) {
                    // A failure after the build had started cancels that call before logging.
                    ApiID apiId = call.apiId;
                    if (apiId != null) {
                        apiId.cancelApiCall();
                        call.apiId = null;
                    }
                    Logger2.error("BaseUserInfoSubmitConfigMtop", "request mtop exception:" + e);
                }
            }
        }
    }

}
