/*
 * Static helpers that start asynchronous data requests and report the outcome through a
 * ResultCallback. Each method first checks device, network or login state; if the check fails, it
 * calls onError at once and sends nothing. Four methods fill a parameter map, set API name,
 * version 1.0, NEED_ECODE false and a listener on an MtopRequestImpl, then call doRequet. Their
 * listeners pass the response's data JSON object to onSuccess or onError. The play-history method
 * instead delegates to HistoryDeleter, choosing the server or the local source. No state is shared
 * between calls apart from TAG.
 */
package com.youku.osfeature.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.callback.ResultCallback;
import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.core.system.tool.SystemTool;
import app.core.net.util.NetworkUtils;
import app.playhistory.HistoryDeleter;
import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.model.PlayHistoryResult2;
import app.base.device.info.SystemInfo2;

import com.ut.device.UTDevice;
import com.youku.osfeature.net.base.BaseMtopRequest;
import com.youku.osfeature.net.base.MtopRequestImpl;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

public class OFRequestUtils {

    private static final String TAG = "OFRequestUtils";

    /**
     * Requests widget data for the given nodeKey. It runs only on a Harmony device outside limited
     * mode; otherwise the callback gets "net error" and no request is made.
     */
    public static void getWidgetData(final ResultCallback resultCallback, String nodeKey) {
        if (!DeviceUtils.isHarmonyDevice() || LoginHelper.isLimitedMode()) {
            if (null != resultCallback) {
                resultCallback.onError("net error");
            }
            return;
        }
        // Outer request parameters: a fixed ms_codes value plus a "params" entry that carries the
        // serialized inner map built below.
        final HashMap<String, Object> rspMaps = new HashMap<>();
        MtopCallback mtopFinishListener = new MtopCallback() {
            @Override
            public void onFinished(MtopResult mtopResult, Object o) {
                MtopResponse mtopResponse = mtopResult.mtopResponse;
                // Success needs a non-null response whose API status is success; the callback then
                // receives the data JSON object.
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    if (null != resultCallback) {
                        resultCallback.onSuccess(mtopResponse.getDataJsonObject());
                    }

                } else {
                    // A failed response is reported as the text of its data object ("" + null
                    // becomes "null"). When the callback or the response is null, only a log line
                    // is written, so a null response never reaches the callback.
                    if (null != resultCallback && mtopResponse != null) {
                        resultCallback.onError("" + mtopResponse.getDataJsonObject());
                    } else {
                        Log.e(TAG, "getCollectData request error!");
                    }
                }
            }
        };
        rspMaps.put("ms_codes", "2021022600");
        // Inner business parameters: bizKey, showNodeList 0, the caller's nodeKey, the device
        // utdid, the gray flag as a string, and the system info text.
        HashMap<String, Object> map = MiscUtils.newParamMap("bizKey", "huawei_harmony");
        map.put("showNodeList", 0);
        map.put("nodeKey",nodeKey);
        map.put("utdid", UTDevice.getUtdid(DebugConfig.getContext()));

        map.put("gray", String.valueOf(app.platform.arch.api.env.DebugConfig.isGray()));
        SystemInfo2 systemInfo2 = new SystemInfo2();
        // The operator is set only when non-empty; otherwise SystemInfo2 keeps its own default.
        if (!TextUtils.isEmpty(SystemTool.getOperator(DebugConfig.getContext()))) {
            systemInfo2.operator = SystemTool.getOperator(DebugConfig.getContext());
        }
        map.put("system_info", systemInfo2.toString());
        // The inner map is flattened into one string so it travels as the single "params" entry of
        // the outer map.
        String result = BaseMtopRequest.convertMapToDataStr(map);
        rspMaps.put("params", result);

        // The constructor receives null; the request is configured entirely through its public
        // fields before being started.
        MtopRequestImpl mtopRequest = new MtopRequestImpl(null);
        mtopRequest.mParams = rspMaps;
        mtopRequest.API_NAME = "mtop.youku.columbus.harmony.query";
        mtopRequest.VERSION = "1.0";
        mtopRequest.NEED_ECODE = false;
        mtopRequest.mMtopListener = mtopFinishListener;
        mtopRequest.doRequet();
    }

    /**
     * Same request shape as getWidgetData, but the guard checks network connectivity and limited
     * mode rather than the device type, and nodeKey is chosen by manufacturer.
     */
    public static void getChaseOrRankData(ResultCallback resultCallback) {
        if (!NetworkUtils.isConnected(DebugConfig.getContext()) || LoginHelper.isLimitedMode()) {
            if (null != resultCallback) {
                resultCallback.onError("net or loginStatus error");
            }
            return;
        }

        // A final copy of the callback so the anonymous listener can capture it.
        final ResultCallback cb = resultCallback;
        final HashMap<String, Object> map = new HashMap<>();
        MtopCallback mtopFinishListener = new MtopCallback() {
            @Override
            public void onFinished(MtopResult mtopResult, Object o) {
                MtopResponse mtopResponse = mtopResult.mtopResponse;
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    if (null != cb) {
                        cb.onSuccess(mtopResponse.getDataJsonObject());
                    }

                } else {
                    if (null != cb && mtopResponse != null) {
                        cb.onError("" + mtopResponse.getDataJsonObject());
                    } else {
                        Log.e(TAG, "getCollectData request error!");
                    }
                }
            }
        };
        map.put("ms_codes", "2021022600");
        HashMap<String, Object> paramMap = MiscUtils.newParamMap("bizKey", "huawei_harmony");
        paramMap.put("showNodeList", 0);
        // The manufacturer is compared in lower case, and null is treated as "unknow". Only "oppo"
        // picks the OPPO node key; any other maker, such as one reporting "Xiaomi", or a null
        // manufacturer, gets VIVO_PHONEBASEB2.
        if ("oppo".equals(Build.MANUFACTURER == null ? "unknow" : Build.MANUFACTURER.toLowerCase())) {
            paramMap.put("nodeKey", "OPPO_PHONEBASEB2");
        } else {
            paramMap.put("nodeKey", "VIVO_PHONEBASEB2");
        }
        paramMap.put("utdid", UTDevice.getUtdid(DebugConfig.getContext()));
        SystemInfo2 systemInfo2 = new SystemInfo2();
        if (!TextUtils.isEmpty(SystemTool.getOperator(DebugConfig.getContext()))) {
            systemInfo2.operator = SystemTool.getOperator(DebugConfig.getContext());
        }
        paramMap.put("system_info", systemInfo2.toString());
        String result = BaseMtopRequest.convertMapToDataStr(paramMap);
        map.put("params", result);

        MtopRequestImpl mtopRequest = new MtopRequestImpl(null);
        mtopRequest.mParams = map;
        mtopRequest.API_NAME = "mtop.youku.columbus.harmony.query";
        mtopRequest.VERSION = "1.0";
        mtopRequest.NEED_ECODE = false;
        mtopRequest.mMtopListener = mtopFinishListener;
        mtopRequest.doRequet();
    }

    /**
     * Fetches subscription data for bizContext. Unlike the other methods, it requires a logged-in
     * user and a connection but does not check limited mode.
     */
    public static void getSubscribeData(String bizContext, final ResultCallback resultCallback) {
        final Context context = DebugConfig.getContext();
        if (!LoginHelper.isLogin() || !NetworkUtils.isConnected(context)) {
            if (null != resultCallback) {
                resultCallback.onError("net or loginStatus error");
            }
            return;
        }

        final ResultCallback cb = resultCallback;
        final HashMap<String, Object> rspMaps = new HashMap<>();
        MtopCallback mtopFinishListener = new MtopCallback() {
            @Override
            public void onFinished(MtopResult mtopResult, Object o) {
                MtopResponse mtopResponse = mtopResult.mtopResponse;
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    if (null != cb) {
                        cb.onSuccess(mtopResponse.getDataJsonObject());
                    }

                } else {
                    if (null != cb && mtopResponse != null) {
                        cb.onError("" + mtopResponse.getDataJsonObject());
                    } else {
                        Log.e(TAG, "getCollectData request error!");
                    }
                }
            }
        };
        // Parameters here are flat, not nested under "params"; they ask for page 1 with a page
        // size of 10, both sent as strings.
        rspMaps.put("templateCode", "T-INCLINED-001");
        rspMaps.put("peacockCode", "PFCODE-20191030001");
        rspMaps.put("pageSize", "10");
        rspMaps.put("currentPage", "1");
        rspMaps.put("bizContext", bizContext);

        MtopRequestImpl mtopRequest = new MtopRequestImpl(null);
        mtopRequest.mParams = rspMaps;
        mtopRequest.API_NAME = "mtop.youku.subscribe.peacockfeathers.frontend.api.output";
        mtopRequest.VERSION = "1.0";
        mtopRequest.NEED_ECODE = false;
        mtopRequest.mMtopListener = mtopFinishListener;
        mtopRequest.doRequet();
    }

    /**
     * Fetches either chase data (isChase true, node ZYS_ZHUI) or reservation data (node ZYS_YUYUE)
     * through a different gateway API. The guard is the same as in getWidgetData: a Harmony device
     * outside limited mode.
     */
    public static void getWidgetReservationOrChaseData(final ResultCallback<JSONObject> resultCallback, boolean isChase) {
        if (!DeviceUtils.isHarmonyDevice() || LoginHelper.isLimitedMode()) {
            if (null != resultCallback) {
                resultCallback.onError("net error");
            }
            return;
        }

        final ResultCallback cb = resultCallback;
        final HashMap<String,Object> rspMaps = new HashMap<>();
        MtopCallback mtopFinishListener = new MtopCallback() {
            @Override
            public void onFinished(MtopResult mtopResult, Object o) {
                MtopResponse mtopResponse = mtopResult.mtopResponse;
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    if (null != cb) {
                        cb.onSuccess(mtopResponse.getDataJsonObject());
                    }
                } else {
                    if (null != cb && mtopResponse != null) {
                        cb.onError("" + mtopResponse.getDataJsonObject());
                    } else {
                        // Only this method logs its own name; the other methods log the same
                        // "getCollectData" message on failure.
                        Log.e(TAG, "getWidgetReservationOrChaseData request error!");
                    }
                }
            }
        };
        // The same code is sent twice: as ms_codes in the outer map and as mscode in the inner
        // map.
        rspMaps.put("ms_codes", "2019071900");
        HashMap<String, Object> paramMap = MiscUtils.newParamMap("bizKey", "NODE_PAGE");
        paramMap.put("nodeKey", isChase?"ZYS_ZHUI":"ZYS_YUYUE");
        paramMap.put("extSrc","honor_widget");
        paramMap.put("mscode", "2019071900");

        // pageNo is an integer here, while getSubscribeData sends its paging values as strings.
        paramMap.put("pageNo", 1);
        paramMap.put("utdid", UTDevice.getUtdid(DebugConfig.getContext()));

        paramMap.put("gray", String.valueOf(app.platform.arch.api.env.DebugConfig.isGray()));
        SystemInfo2 systemInfo2 = new SystemInfo2();
        if (!TextUtils.isEmpty(SystemTool.getOperator(DebugConfig.getContext()))) {
            systemInfo2.operator = SystemTool.getOperator(DebugConfig.getContext());
        }
        paramMap.put("system_info", systemInfo2.toString());
        String result = BaseMtopRequest.convertMapToDataStr(paramMap);
        rspMaps.put("params", result);

        MtopRequestImpl mtopRequest = new MtopRequestImpl(null);
        mtopRequest.mParams = rspMaps;
        mtopRequest.API_NAME = "mtop.youku.columbus.gateway.new.execute";
        mtopRequest.VERSION = "1.0";
        mtopRequest.NEED_ECODE = false;
        mtopRequest.mMtopListener = mtopFinishListener;
        mtopRequest.doRequet();
    }

    /**
     * Uses server history only when the user is logged in, connected and not in limited mode; in
     * every other case it falls back to loadHistory. Both paths report through the same callback.
     */
    public static void getPlayHistory(final ResultCallback<List<PlayHistoryInfo>> resultCallback) {
        final Context context = DebugConfig.getContext();
        if (LoginHelper.isLogin() && NetworkUtils.isConnected(context) && !LoginHelper.isLimitedMode()) {
            HistoryDeleter.getServerHistory(context, 0, "personal_center", 0, null, null, null, new PlayHistoryCallback() {
                @Override
                public void onFailure(String errCode, String errMsg) {
                    if (null != resultCallback) {
                        resultCallback.onError("onFail:errCode:" + errCode + " errMsg:" + errMsg);
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    // A null result yields a null list for the callback; an object of any other
                    // type would throw ClassCastException at this cast.
                    PlayHistoryResult2 result = (PlayHistoryResult2) obj;
                    List<PlayHistoryInfo> historyInfos = result == null ? null : result.historyList;
                    if (null != resultCallback) {
                        resultCallback.onSuccess(historyInfos);
                    }
                }
            });
            return;
        }
        // Local fallback, reached when the user is logged out, offline or in limited mode.
        HistoryDeleter.loadHistory(context, 0, 1, true, new PlayHistoryCallback() {
            @Override
            public void onFailure(String errCode, String errMsg) {
                if (null != resultCallback) {
                    resultCallback.onError("onFail:errCode:" + errCode + " errMsg:" + errMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // Unchecked cast: the callback receives whatever list loadHistory delivers, and
                // null passes through unchanged.
                List<PlayHistoryInfo> historyInfos = (List<PlayHistoryInfo>) obj;
                if (null != resultCallback) {
                    resultCallback.onSuccess(historyInfos);
                }
            }
        });
    }
}
