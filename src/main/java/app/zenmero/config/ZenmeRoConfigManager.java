/*
 * Gives callers one way to fetch a scene's configuration: from a CRM request, from
 * ConfigListFilter's smart list, or CRM first with the smart list as fallback, answering through
 * SceneConfigCallback with a JSON object keyed "CRM" or "SMART". CRM requests go through
 * ConfigFetchManager with a SingleKeyConfigCallback, which caches the response under the CRM scene
 * code. The class also keeps per-scene ConfigChangeListeners for CRM pushes and attaches one
 * shared AccsCrmPushListener on the first registration; PatchConfigNotifier uses that map together
 * with isConfigChanged, which compares pushed goods against the cached response.
 */
package app.zenmero.config;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.sdk.common.CommonParams;
import app.accs.dispatch.ListenerRegistry;
import app.sdk.zenmero.accs.AccsCrmPushListener;
import app.logging.core.Logger2;
import app.zenmero.mtop.ConfigFetchManager;

/**
 * 统一获取配置服务
 */
public class ZenmeRoConfigManager {

    /**
     * 结果回调
     */
    public interface SceneConfigCallback {
        /**
         * @param configType "CRM" 或 "SMART"
         * @param result     形如 {"CRM": result, "SMART": result}，存在的才会返回
         */
        void onConfigReady(String configType, JSONObject result);

        /**
         * Receives a short reason on each failure path that reaches the caller; the closed-switch
         * and missing-input returns in getConfigByScene call neither this nor onConfigReady.
         */
        void onFailed(String errorMsg);
    }


    /**
     * CRM推送变化回调接口
     */
    public interface ConfigChangeListener {
        /**
         *  @param newData 新的数据
         *  @param oldData 原始的数据
         */
        void onConfigChanged(String sceneCode, String source, JSONObject newData, JSONObject oldData);
    }

    /**
     * 按场景获取配置 数据结果类
     *
     * @param source           SMART_ONLY 仅走智能接口
     *                         CRM_ONLY 仅走注册CRM场景接口
     *                         CRM_PRIOR CRM优先 无数据时取智能接口
     * @param sceneCode        场景标识符
     * @param extendParam      扩展入参 （智能优先接口需传入）定制化的入参
     * @param cacheSceneResult 数据回调
     */
    public static void getConfigByScene(String source, String sceneCode, Map<String, String> extendParam, SceneConfigCallback cacheSceneResult) {
        Logger2.info("ZenmeRoSDK-MainApi", "getConfigByScene: source = " + source + " sceneCode = " + sceneCode + " extendParams = " + (extendParam == null ? "empty" : extendParam.toString()));
        // Continues only when the returned value equals the string "true"; otherwise the method
        // returns without calling cacheSceneResult at all.
        if (!"true".equals(OrangeConfigImpl.a.a("yk_smart_pay_config", "GET_CONFIG_SWITCH", "true"))) {
            Logger2.info("ZenmeRoSDK-MainApi", "getConfigByScene: switch is closed");
            return;
        }

        // Both must be non-empty; as with the switch check, the caller gets no callback here.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(sceneCode)) {
            Logger2.error("ZenmeRoSDK-MainApi", "getConfigByScene: not have necessary input");
            return;
        }
        CommonParams.logEvent("YKSmartCRMManager_get", source + ":" + sceneCode, "");
        // Shared with the anonymous CRM listener below and filled under "CRM" or "SMART" before
        // being handed to onConfigReady.
        JSONObject result = new JSONObject();
        // One-element array so the anonymous listener, which may only capture effectively final
        // locals, can still record the latest error message.
        String[] error = {""};
        // The smart-only path is synchronous: the filtered list is looked up and reported before
        // this method returns.
        if ("SMART_ONLY".equals(source)) {
            JSONArray smartResult = getSmartConfigBySmartScene(sceneCode, extendParam);
            // A null list, whether from an empty scene code or from the filter, is reported as a
            // failure.
            if (smartResult == null) {
                error[0] = "smart only result null";
                Logger2.info("ZenmeRoSDK-MainApi", MiscUtils.newMessage("getConfigByScene: ").append(error[0]).toString());
                cacheSceneResult.onFailed(error[0]);
                logGetResult(source, "smart", sceneCode, false, error[0]);
                return;
            }
            try {
                result.put("SMART", smartResult);
                Logger2.info("ZenmeRoSDK-MainApi", "getConfigByScene: smart only result = " + result.toString());
                cacheSceneResult.onConfigReady("SMART", result);
                logGetResult(source, "smart", sceneCode, true, result.toString());
            } catch (Exception e) {
                error[0] = MiscUtils.exceptionMessage(e, MiscUtils.newMessage("smart only result put error = "));
                Logger2.error("ZenmeRoSDK-MainApi", MiscUtils.newMessage("getConfigByScene: ").append(error[0]).toString());
                cacheSceneResult.onFailed(error[0]);
                logGetResult(source, "smart", sceneCode, false, error[0]);
            }
        } else if ("CRM_ONLY".equals(source) || "CRM_PRIOR".equals(source)) {
            final boolean isCrmOnly = "CRM_ONLY".equals(source);
            // CRM_ONLY always requests sceneCode itself. CRM_PRIOR asks CommonParams for a mapped
            // CRM code and uses it when non-empty, else sceneCode; e.g. if "pay" maps to
            // "pay_crm", the request and cache key are "pay_crm", and with no mapping they are
            // "pay".
            final String crmSceneCode = (isCrmOnly || TextUtils.isEmpty(CommonParams.getCrmSceneCode(sceneCode))) ? sceneCode : CommonParams.getCrmSceneCode(sceneCode);

            // Receives the CRM outcome from SingleKeyConfigCallback. In CRM_ONLY mode every
            // failure goes to cacheSceneResult.onFailed; in CRM_PRIOR mode any failure, including
            // an exception while building or delivering the CRM result, switches to
            // fallbackToSmart instead.
            ConfigCache.ConfigListener crmListener = new ConfigCache.ConfigListener() {
                @Override
                public void onSuccess(JSONObject crmConfig) {
                    try {
                        result.put("CRM", crmConfig);
                        if (isCrmOnly) {
                            Logger2.info("ZenmeRoSDK-MainApi", "getConfigByScene: crm only result = " + result.toString());
                        } else {
                            Logger2.info("ZenmeRoSDK-MainApi", "getConfigByScene: crm prior result crm = " + result.toString());
                        }
                        cacheSceneResult.onConfigReady("CRM", result);
                        logGetResult(source, "crm", sceneCode, true, "");
                    } catch (Exception e) {
                        if (isCrmOnly) {
                            error[0] = MiscUtils.exceptionMessage(e, MiscUtils.newMessage("crm only result put error "));
                            Logger2.error("ZenmeRoSDK-MainApi", MiscUtils.newMessage("getConfigByScene: crm only result put error ").append(e.getMessage()).toString());
                            cacheSceneResult.onFailed(error[0]);
                            logGetResult(source, "crm", sceneCode, false, error[0]);
                        } else {
                            fallbackToSmart();
                        }
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    if (isCrmOnly) {
                        error[0] = MiscUtils.reasonMessage("crm only result failed, reason = ", errorMsg);
                        Logger2.info("ZenmeRoSDK-MainApi", MiscUtils.newMessage("getConfigByScene: ").append(error[0]).toString());
                        cacheSceneResult.onFailed(error[0]);
                        logGetResult(source, "crm", sceneCode, false, error[0]);
                    } else {
                        fallbackToSmart();
                    }
                }

                // Looks up the smart code for the original sceneCode, not crmSceneCode, in
                // CommonParams.sceneCodeMap under key "smart", and uses sceneCode itself when
                // there is no entry or it is empty; then reports like the SMART_ONLY path but logs
                // the outcome under the CRM_PRIOR source.
                public final void fallbackToSmart() {
                    Logger2.info("ZenmeRoSDK-MainApi", "getConfigByScene: crm prior result crm null, attempt smart");
                    // 查找场景对应的智能场景标识
                    Logger2.info("ZenmeRoSDK-SceneCodeCenter", "getSmartSceneCode: sceneCode = " + sceneCode);
                    CommonParams.initSceneCodes();
                    String smartSceneCode;
                    if (!CommonParams.sceneCodeMap.containsKey(sceneCode)) {
                        Logger2.info("ZenmeRoSDK-SceneCodeCenter", "getSmartSceneCode: no smartSceneCode can match " + sceneCode);
                        smartSceneCode = null;
                    } else {
                        smartSceneCode = CommonParams.sceneCodeMap.get(sceneCode).get("smart");
                    }
                    if (TextUtils.isEmpty(smartSceneCode)) {
                        Logger2.error("ZenmeRoSDK-MainApi", "getCrmConfigByScene: no smartSceneCode can match " + sceneCode + ", direct use");
                        smartSceneCode = sceneCode;
                    }
                    // If the CRM request was actually sent with a caller-supplied extendParam,
                    // that map already holds touch_point_code here and the filter receives it too.
                    JSONArray smartResult = getSmartConfigBySmartScene(smartSceneCode, extendParam);
                    if (smartResult == null) {
                        error[0] = "crm prior result smart null";
                        Logger2.info("ZenmeRoSDK-MainApi", MiscUtils.newMessage("getConfigByScene: ").append(error[0]).toString());
                        cacheSceneResult.onFailed(error[0]);
                        logGetResult(source, "smart", sceneCode, false, error[0]);
                        return;
                    }
                    try {
                        result.put("SMART", smartResult);
                        Logger2.info("ZenmeRoSDK-MainApi", "getConfigByScene: crm prior result smart = " + result.toString());
                        cacheSceneResult.onConfigReady("SMART", result);
                        logGetResult(source, "smart", sceneCode, true, result.toString());
                    } catch (Exception e) {
                        error[0] = MiscUtils.exceptionMessage(e, MiscUtils.newMessage("crm prior result smart put error "));
                        Logger2.error("ZenmeRoSDK-MainApi", MiscUtils.newMessage("getConfigByScene: ").append(error[0]).toString());
                        cacheSceneResult.onFailed(error[0]);
                        logGetResult(source, "smart", sceneCode, false, error[0]);
                    }
                }
            };

            if (TextUtils.isEmpty(crmSceneCode)) {
                Logger2.error("ZenmeRoSDK-MainApi", "getCrmConfigByCrmScene: crmSceneCode is null");
                crmListener.onFailed("crmSceneCode is null");
            } else {
                String[] crmError = {""};
                // As with the global switch, only the exact string "true" lets the CRM request go
                // out; anything else fails through crmListener, which in CRM_PRIOR mode falls back
                // to smart.
                if (!"true".equals(OrangeConfigImpl.a.a("yk_smart_pay_config", "GET_CRM_CONFIG_SWITCH", "true"))) {
                    crmError[0] = "switch is closed";
                    Logger2.error("ZenmeRoSDK-CRMApi", MiscUtils.newMessage("getConfigBySceneCode: ").append(crmError[0]).toString());
                    crmListener.onFailed(crmError[0]);
                } else if (TextUtils.isEmpty(crmSceneCode)) {
                    crmError[0] = "crmSceneCode is empty";
                    Logger2.error("ZenmeRoSDK-CRMApi", MiscUtils.newMessage("getConfigBySceneCode: ").append(crmError[0]).toString());
                    crmListener.onFailed(crmError[0]);
                } else {
                    Map<String, String> requestParams;
                    // With a caller map, touch_point_code is written into that same map rather
                    // than a copy, so the caller sees the added entry.
                    if (extendParam == null) {
                        requestParams = new HashMap<>();
                    } else {
                        requestParams = extendParam;
                    }
                    requestParams.put("touch_point_code", crmSceneCode);
                    ConfigFetchManager fetchManager = ConfigFetchManager.getInstance();
                    // crmSceneCode is also the ConfigCache key, matching the key
                    // registerConfigChangeBySceneCode derives for the same source and sceneCode.
                    SingleKeyConfigCallback callback = new SingleKeyConfigCallback(crmError, crmListener, crmSceneCode);
                    try {
                        // The CRM result reaches crmListener later through the callback, not as a
                        // return value; if starting the fetch throws, the exception is only logged
                        // and cacheSceneResult is never called.
                        fetchManager.new ConfigFetchThread(requestParams, callback).start();
                    } catch (Exception e) {
                        Logger2.logException("CrmInfoGetConfigMtopManager", e);
                    }
                }
            }
        } else {
            // Any source other than the three known values is rejected immediately through
            // onFailed.
            error[0] = "source is error";
            Logger2.error("ZenmeRoSDK-MainApi", MiscUtils.newMessage("getConfigByScene: ").append(error[0]).toString());
            cacheSceneResult.onFailed(error[0]);
            logGetResult(source, "null", sceneCode, false, error[0]);
        }
    }

    /**
     * Logs one tracking event whose label combines source, type ("smart", "crm" or "null"), the
     * word success or fail, and sceneCode, with result as the payload.
     */
    public static void logGetResult(String source, String type, String sceneCode, boolean isSuccess, String result) {
        CommonParams.logEvent("YKSmartCRMManager_get", MiscUtils.resultMessage(MiscUtils.keyMessage(source, "_", type, "_"), isSuccess ? "success" : "fail", ":", sceneCode), result);
    }

    /**
     * 通过智能场景获取智能配置信息
     *
     * @param smartSceneCode 智能场景标识
     * @param extendParam    扩展参数 定制化入参
     * @return Smart配置信息 JsonArray
     */
    public static JSONArray getSmartConfigBySmartScene(String smartSceneCode, Map<String, String> extendParam) {
        // Returns null for an empty code; otherwise delegates to ConfigListFilter for the
        // "cashier" list with null as the last argument, and callers treat a null result as
        // failure.
        if (TextUtils.isEmpty(smartSceneCode)) {
            Logger2.error("ZenmeRoSDK-MainApi", "getSmartConfigBySmartScene: smartSceneCode is null");
            return null;
        }
        return ConfigListFilter.filterConfigList("cashier", smartSceneCode, extendParam, null);
    }

    /**
     * Created once and reused; added to ListenerRegistry when the first change listener is
     * registered.
     */
    public static AccsCrmPushListener accsListener = null;

    /**
     * Raw map from CRM scene code to ConfigChangeListener; PatchConfigNotifier looks listeners up
     * here and casts them. A later registration for the same code replaces the earlier listener.
     */
    public static Map registeredCallbacks = new HashMap();

    /**
     * 注册CRM推送变化回调监听
     */
    public static void registerConfigChangeBySceneCode(String source, String sceneCode, ConfigChangeListener callback) {
        Logger2.info("ZenmeRoSDK-MainApi", "registerConfigChangeBySceneCode: source = " + source + " sceneCode = " + sceneCode);
        if (!TextUtils.isEmpty(sceneCode)) {
            CommonParams.logEvent("YKSmartCRMManager_ACCS", "register_scene:" + sceneCode, "");
            // Accepts CRM_ONLY, CRM_PRIOR or an empty source; SMART_ONLY and any other value
            // register nothing. An empty source is mapped like CRM_PRIOR.
            if (!"SMART_ONLY".equals(source) && ("CRM_ONLY".equals(source) || "CRM_PRIOR".equals(source) || TextUtils.isEmpty(source))) {
                String crmSceneCode = sceneCode;
                if (!"CRM_ONLY".equals(source)) {
                    String fromParamsCode = CommonParams.getCrmSceneCode(sceneCode);
                    if (!TextUtils.isEmpty(fromParamsCode)) {
                        crmSceneCode = fromParamsCode;
                        Logger2.info("ZenmeRoSDK-MainApi", "registerConfigChangeBySceneCode: sceneCode matched crmSceneCode = " + crmSceneCode);
                    }
                }
                // Checked before the put below, so the push listener is added only while the map
                // is still empty, that is on the first registration.
                if (registeredCallbacks.isEmpty()) {
                    Logger2.info("ZenmeRoSDK-MainApi", "registerConfigChangeByScene: registerAccsListener");
                    if (accsListener == null) {
                        accsListener = new AccsCrmPushListener();
                    }
                    ListenerRegistry registry = ListenerRegistry.Holder.instance;
                    AccsCrmPushListener listener = accsListener;
                    registry.listeners.add(listener);
                }
                registeredCallbacks.put(crmSceneCode, callback);
            }
        }
    }

    /**
     * 判断配置项是否有变动
     *
     * @param newConfig    新配置
     * @param cachedConfig 缓存配置
     * @return boolean
     */
    public static boolean isConfigChanged(JSONObject newConfig, JSONObject cachedConfig) {
        // A missing cached config counts as a change, so a push for a scene with nothing cached
        // notifies its listener.
        if (cachedConfig == null) {
            Logger2.info("ZenmeRoSDK-MainApi", MiscUtils.newMessage("checkConfigChanged: have changed, newConfig = ")
                    .append(newConfig.hashCode()).append(", cachedConfig = ")
                    .append(cachedConfig == null ? "null" : cachedConfig.hashCode()).toString());
            return true;
        }
        try {
            // newConfig is read through its "CRM" wrapper while the cached object's goods are read
            // directly; a missing key throws JSONException and ends as unchanged.
            JSONArray newGoods = newConfig.getJSONObject("CRM").getJSONArray("goods");
            JSONArray cachedGoods = cachedConfig.getJSONArray("goods");
            if (newGoods == null || cachedGoods == null) {
                Logger2.info("ZenmeRoSDK-MainApi", "checkConfigChanged: no changed");
                return false;
            }
            // Only goodsId values are compared, as a set, so order, duplicates in the new list and
            // all other fields are ignored.
            Set newGoodsSet = new HashSet();
            for (int j = 0; j < newGoods.length(); j++) {
                newGoodsSet.add(newGoods.getJSONObject(j).getString("goodsId"));
            }
            // Each cached goodsId removes its match from the set; a change is reported if the set
            // runs empty while cached entries remain, or if ids are left at the end. E.g. new
            // {A,B} vs cached {B,A}: both removed, unchanged; new {A} vs cached {A,B}: set empty
            // at B, changed; new {A,B} vs cached {A}: B left, changed; new {A} vs cached {B}: A
            // left, changed.
            for (int k = 0; k < cachedGoods.length(); k++) {
                String goodsId = cachedGoods.getJSONObject(k).getString("goodsId");
                if (newGoodsSet.isEmpty()) {
                    return true;
                }
                newGoodsSet.remove(goodsId);
            }
            Logger2.info("ZenmeRoSDK-MainApi", "checkConfigChanged: compareResult = " + newGoodsSet.toString());
            if (newGoodsSet.isEmpty()) {
                return false;
            }
            return true;
        } catch (JSONException e) {
            // Malformed configs, such as a goods entry without goodsId, are reported as unchanged
            // rather than failing.
            Logger2.error("ZenmeRoSDK-MainApi", MiscUtils.newMessage("checkConfigChanged: have error ").append(e.getMessage()).toString());
            return false;
        }
    }
}
