/*
 * Sends the sync_to_tpp_auth option requests through one shared request builder. syncTppAuth
 * checks the option and updateTppOption sets it to 1 or 0. Both pass their parameters to
 * sendRequest, which adds device fields and a JSON system_info block, serializes everything into
 * the request data and sends it. The response is reported asynchronously through Callback:
 * onSuccess receives the response data as a JSON string, and onFailed receives the return code, or
 * an empty string if an exception occurred.
 */
package settings.tpp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import app.security.ApiLockHandler;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.core.net.util.NetworkUtils;
import app.service.ServiceLocator;
import app.userinfo.UserInfoProvider;

import com.alibaba.fastjson.JSONObject;
import device.identifiers.DeviceIds;
import com.youku.android.youkusetting.http.request.TaoPPCheckRequest;
import com.youku.android.youkusetting.http.request.TaoPPUpdateRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class TppSync {
    /**
     * A single shared instance; the class keeps no per-call state.
     */
    public final static TppSync instance = new TppSync();

    /**
     * Returns the serialized request data at send time, before any response arrives; with a null
     * context it returns an empty string, sends nothing and never calls the callback.
     */
    public final String sendRequest(final Context context, MtopRequest mtopRequest,
                             Map<String, String> requestParams,
                             final Callback callback) {

        if (context != null) {
            HashMap<String, String> mMtopRequestParams = new HashMap<>();
            mMtopRequestParams.put("did", AppConfig.GUID);
            mMtopRequestParams.put("device", "ANDROID");
            mMtopRequestParams.put("layout_ver", "100000");
            // Added after the defaults, so a caller key such as did or device overrides them; a
            // null map would throw here.
            mMtopRequestParams.putAll(requestParams);
            JSONObject systemInfo = new JSONObject();
            systemInfo.put("os", "android");
            systemInfo.put("ver", AppConfig.VERSION);
            systemInfo.put("brand", Build.BRAND);
            systemInfo.put("guid", AppConfig.GUID);
            systemInfo.put("imei", DeviceIds.getImei(context));
            systemInfo.put("network", Integer.valueOf(NetworkUtils.getNetworkType()));
            systemInfo.put("pid", ServiceLocator.getService(UserInfoProvider.class).getPid());
            systemInfo.put("operator", SystemInfo2.getOperator(context));
            systemInfo.put("appPackageKey", context.getPackageName());
            // The system info travels as one JSON string under a single key, not as separate
            // parameters.
            mMtopRequestParams.put("system_info", systemInfo.toString());
            String strData = ReflectUtil.convertMapToDataStr(mMtopRequestParams);
            mtopRequest.setData(strData);
            TBSdkLog.b = false;
            TBSdkLog.a = true;

            MtopProvider.getMtop()
                    .build(mtopRequest, MtopProvider.getTtid())
                    .b(new MtopCallback() {
                        @Override
                        public void onFinished(MtopResult mtopResult, Object tag) {
                            try {
                                MtopResponse response = mtopResult.response;
                                try {
                                    // Checked before the result is read; a failure inside lock
                                    // handling is only printed and does not stop the callback.
                                    if (response.isApiLockedResult()) {
                                        ApiLockHandler.handle(context);
                                    }
                                } catch (Throwable tr_) {
                                    tr_.printStackTrace();
                                }
                                String retCode = response.getRetCode();
                                String data = null;
                                // Data is filled only on API success; a success whose data string
                                // is empty still ends in onFailed with the return code.
                                if (response.isApiSuccess()) {
                                    data = response.getDataJsonObject().toString();
                                }
                                if (callback != null) {
                                    if (!TextUtils.isEmpty(data)) {
                                        callback.onSuccess(data);
                                    } else {
                                        callback.onFailed(retCode);
                                    }
                                }
                            } catch (Throwable tr) {
                                tr.printStackTrace();
                                if (callback != null) {
                                    callback.onFailed("");
                                }
                            }
                        }
                    }).e();
            return strData;
        }
        return "";
    }

    /**
     * sendRequest always passes a String to onSuccess, so the type argument should be String.
     */
    public interface Callback<T> {

        void onSuccess(T data);

        void onFailed(String errorCode);
    }

    public void syncTppAuth(final Context context, Callback callback) {
        // A check request for the sync_to_tpp_auth option, tagged with a fixed source value.
        sendRequest(context, new TaoPPCheckRequest(),
                MiscUtils.newHashMap("optionName", "sync_to_tpp_auth", "src", "a2h09.12237481.movie.1"),
                callback);
    }

    public void updateTppOption(final Context context, Callback callback, boolean optionValue) {
        TaoPPUpdateRequest req = new TaoPPUpdateRequest();
        HashMap<String, String> apiParamsMap = MiscUtils.newHashMap("optionName", "sync_to_tpp_auth");
        // The boolean is sent as 1 or 0 together with the same option name and source as the check
        // request.
        apiParamsMap.put("optionValue", optionValue ? "1" : "0");
        apiParamsMap.put("src", "a2h09.12237481.movie.1");
        sendRequest(context, req, apiParamsMap, callback);
    }

}
