/*
 * Builds the parameter map for a position query and sends it as a GET mtop request to apiName.
 * buildParams and buildRequestParams produce the map, and sendRequest serializes it and starts the
 * call. sendRequest stores the call handle in apiCall so that cancelRequest can stop it. Under
 * mock or debug mode, sendRequest also writes the parameters, plus device and user ids, to
 * MockConfigManager as JSON.
 */
package app.popview.config;

import app.boot.task.HomeModule;
import app.context.AppContext;
import app.evnelor.impl.userinfo.UserInfoProvider;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.util2.EvneLorConstants;
import app.xspace.MockConfigManager;

import app.evnelor.holder.PopModuleHolder;
import app.core.device.api.util.DeviceUtils;
import app.core.mtop.MtopProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

import t.d.b.e_2;

public class MtopPositionQuery {
    /**
     * Holds the handle from the most recent sendRequest. A new request replaces it without
     * cancelling the previous one, and cancelRequest clears it.
     */
    public ApiID apiCall;
    public String apiName = "";

    public MtopPositionQuery() {
        apiName = "mtop.youku.xspace.evnelor.position.query";
    }

    public MtopPositionQuery(String apiName) {
        this.apiName = apiName;
    }

    public void cancelRequest() {
        if (apiCall != null) {
            apiCall.cancelApiCall();
            apiCall = null;
        }
    }

    /**
     * Passing null for position and context works only because buildRequestParams reads them
     * solely when requestType is "5".
     */
    public HashMap<String, String> buildParams(String requestType) {
        return buildRequestParams(requestType, null, null);
    }

    /**
     * 构建请求的参数
     *
     * @param requestType 请求的类型
     */
    public HashMap<String, String> buildRequestParams(String requestType, String positionTag, String businessContext) {
        HashMap<String, String> params = new HashMap<>(16);
        // 实时请求，携带位置和业务上下文参数
        if ("5".equals(requestType)) {
            params.put("positionTag", positionTag);
            params.put("positionTagPop", positionTag);

            // For requestType "5", businessContext must be non-null. When it contains the text
            // "clientAiInfo", that field is moved into its own parameter, e.g.
            // {"a":1,"clientAiInfo":"x"} gives clientAiInfo "x" and businessContext {"a":1}.
            if (businessContext.contains("clientAiInfo")) {
                // 特殊格式化clientAiInfo
                JSONObject jsonObject = JSON.parseObject(businessContext);
                params.put("clientAiInfo", jsonObject.getString("clientAiInfo"));
                jsonObject.remove("clientAiInfo");
                businessContext = jsonObject.toJSONString();
            }
            params.put("businessContext", businessContext);
        }

        // terminal is "android" only when a user info provider is registered; otherwise it is sent
        // as "".
        String terminal = "";
        UserInfoProvider userInfo = PopModuleHolder.instance.userInfo;
        if (userInfo != null) {
            terminal = "android";
        }

        params.put("rootPath", EvneLorConstants.productTag);
        params.put("terminal", terminal);
        params.put("systemInfo", EvneLorUtils.getSystemInfoParams());
        params.put("gray", "false");
        params.put("debug", "false");
        params.put("mock", "false");
        params.put("businessKey", "evnelor");
        params.put("isOTB", DeviceUtils.isOTB() + "");
        params.put("requestType", requestType);

        return params;
    }

    /**
     * send mtop request
     *
     * @param params   the params of mtop api
     * @param callback request cb
     */
    public void sendRequest(Map<String, String> params, e_2 callback) {
        // A null or empty map sends nothing and leaves apiCall unchanged.
        if (params == null || params.isEmpty()) {
            return;
        }

        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(apiName);
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedEcode(false);
        // The request body is fixed from params here, so the utdid and userId added below reach
        // only the mock fallback value, not the request.
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(params));

        if (MockConfigManager.getInstance().mockEnabled || HomeModule.isDebugEnabled()) {
            MockConfigManager mockConfigManager = MockConfigManager.getInstance();
            Objects.requireNonNull(mockConfigManager);

            // Failures are swallowed so the fallback value is still written. These puts modify the
            // caller's map in place.
            try {
                params.put("utdid", UTDevice.getUtdid(AppContext.getAppContext()));
                params.put("userId", PopModuleHolder.instance.userInfo.getYoukuUserId());
            } catch (Exception ex) {
                // 获取设备或用户信息失败时忽略
            }

            mockConfigManager.fallbackValue = JSON.toJSONString(params);
        }

        PopModuleHolder holder = PopModuleHolder.instance;
        // Without an mtop provider, no request is made, though any mock fallback value above has
        // already been written.
        if (holder.mtopProvider == null) {
            return;
        }

        String deviceId = "";

        UserInfoProvider userInfo = holder.userInfo;
        if (userInfo != null) {
            deviceId = userInfo.getDeviceId();
        }

        // Uses 20000 ms connect and socket timeouts and keeps the returned handle for
        // cancelRequest. deviceId is "" when no user info provider is present.
        apiCall = MtopProvider.getMtop().build(mtopRequest, deviceId).b(callback)
                .reqMethod(MethodEnum.GET)
                .setConnectionTimeoutMilliSecond(20000)
                .setSocketTimeoutMilliSecond(20000)
                .l(2).e();
    }
}
