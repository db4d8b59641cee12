/*
 * Sends mtop requests for the egg feature and turns bucket maps into JSON. requestData merges
 * common user and device fields, a system_info JSON object and the caller's extras into one map.
 * It turns that map into the request's data string and sends the request asynchronously. The
 * callback gets the response data JSON on success, or on failure the ret code, falling back to the
 * ret message. INSTANCE is the shared instance, and the class keeps no other state.
 */
package app.egg.request;

import android.content.Context;
import android.os.Build;

import app.common.utils.NetworkUtils;
import app.core.config.AppConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.context.holder.AppContextHolder;
import app.home.util.HomeUtils;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.security.ApiLockHandler;
import app.service.ServiceLocator;
import core.modules.service.settings.ToastUtil2;
import app.userinfo.UserInfoProvider;

import app.logging.core.Logger2;
import app.common.util.UrlEncoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ut.device.UTDevice;
import com.youku.egg.entity.EggBucketData;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.HashMap;
import java.util.Map;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

public class EggRequestHelper {
    public static final EggRequestHelper INSTANCE = new EggRequestHelper();

    /**
     * Maps each bucket's experimentId to its id, both as strings, and ignores the outer keys:
     * experimentId 12 with id 34 gives {"12":"34"}. Buckets that share an experimentId keep only
     * one entry, and an empty map gives "{}".
     */
    public String toBucketJson(Map<Integer, EggBucketData.Bucket> Map) {

        HashMap<String, String> bucketIds = new HashMap<>();
        for (Integer key : Map.keySet()) {
            EggBucketData.Bucket bucket = Map.get(key);
            String eid = String.valueOf(bucket.experimentId);
            String bid = String.valueOf(bucket.id);
            bucketIds.put(eid, bid);
        }

        return JSON.toJSONString(bucketIds);
    }

    /**
     * 网络请求
     *
     * @param callback    回调
     */
    public final void requestData(final Context context, MtopRequest mtopRequest, Map<String, String> extract, final RequestCallback callback) {
        String logMessage = "requestMtopData ... mtopRequest : " + mtopRequest + " , callback : " + callback;
        boolean debug = Logger2.debug;
        // With no context or callback the request is dropped silently, because there would be
        // nowhere to report the result.
        if (context == null || callback == null) {
            return;
        }

        //公参
        HashMap<String, String> reqData = new HashMap<>();
        String uid = ServiceLocator.getService(UserInfoProvider.class).getUserId();

        // A blank user id is sent as "0" in both uid and userId.
        reqData.put("uid", HomeUtils.isBlankString(uid) ? "0" : uid);
        reqData.put("did", AppConfig.guid);
        reqData.put("utdid", UTDevice.getUtdid(AppContextHolder.instance.appContext));
        reqData.put("device", "ANDROID");
        reqData.put("layout_ver", "100000");
        reqData.put("root", DebugConfig.isDebug() ? YkKeyCenterConstant.getUsercenterPlatoBizKey() : "yk-usercenter");
        reqData.put("userId", HomeUtils.isBlankString(uid) ? "0" : uid);

        JSONObject system_info = new JSONObject();
        system_info.put("os", "android");
        system_info.put("ver", AppConfig.version);
        system_info.put("brand", Build.BRAND);
        system_info.put("guid", AppConfig.guid);
        system_info.put("imei", "");
        String encoding = UrlEncoder.encoding;
        system_info.put("network", NetworkUtils.getNetworkType());
        system_info.put("pid", ServiceLocator.getService(UserInfoProvider.class).getPid());
        system_info.put("operator", SystemInfo2.getOperator(context));
        system_info.put("appPackageKey", context.getPackageName());

        // extract must not be null, because HashMap.putAll throws on a null map. Its entries
        // override the common fields above.
        reqData.putAll(extract);

        reqData.put("system_info", system_info.toString());

        // Applied a second time after system_info is added, so an extract entry named system_info
        // replaces the JSON built above.
        reqData.putAll(extract);

        String data = ReflectUtil.convertMapToDataStr(reqData);

        debug = Logger2.debug;

        mtopRequest.setData(data);

        MtopProvider.getMtop().build(mtopRequest, ToastUtil2.getTtid()).addListener(new MtopCallback() {
            @Override
            public void onFinished(MtopResult mtopUIResponse, Object o) {

                try {
                    MtopResponse response = mtopUIResponse.response;
                    try {
                        // An api-lock result goes to ApiLockHandler. Any error thrown there is
                        // swallowed so the callback still runs.
                        if (response.isApiLockedResult()) {
                            ApiLockHandler.handle(context);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    String data = null;
                    String retCode = null;
                    // Data is read only for an api success. Any other response leaves data null
                    // and leads to onFailed.
                    if (response.isApiSuccess()) {
                        data = response.getDataJsonObject().toString();
                    }
                    try {
                        // retCode is the first ret entry. A null or empty ret array is caught
                        // here, and the ret message is used instead.
                        String[] ret = response.getRet();
                        retCode = ret[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        if (!HomeUtils.isBlankString(data)) {
                            callback.onSuccess(data, retCode != null ? retCode : response.getRetMsg());
                        } else {
                            callback.onFailed(retCode != null ? retCode : response.getRetMsg());
                        }
                    }
                } catch (Throwable e) {
                    // Any other error, for example a null response, reports onFailed with an empty
                    // string.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailed("");
                    }
                }
            }
        }).asyncRequest();


    }

    /**
     * Receives the results of requestData. The string passed on failure is a ret code, a ret
     * message, or an empty string when the response could not be read.
     */
    public interface RequestCallback {
        /**
         * 请求成功
         *
         * @param rawData 返回数据
         * @param retMsg  状态码
         */
        void onSuccess(String rawData, String retMsg);

        /**
         * 请求失败
         *
         * @param retMsg 错误信息
         */
        void onFailed(String retMsg);
    }


}
