/*
 * Holds the rule and message configuration as one org.json object. It is filled first from a local
 * MMKV copy and then from a MegaCheckManager network request. getAllConfigs starts both loads,
 * getConfigList reads one array by id, and ConfigResponseListener replaces smartConfigs with the
 * response's configs object. The listener also passes the whole response to MMKV under
 * KEY_SMART_CONFIGS_LOCAL, the same key loadLocalConfigs uses.
 */
package com.youku.smartpaysdk.config;

import android.text.TextUtils;

import app.sdk.common.CommonParams;
import app.zenmero.mtop.MegaCheckManager;
import app.logging.core.Logger2;

import com.taobao.orange.OrangeConfigImpl;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 后台配置管理类，包括规则配置和信息配置
 */
public class SmartConfig {
    public static final String TAG = "SmartConfig";

    private static MegaCheckManager megaCheckConfigMtopManager;
    public static JSONObject smartConfigs = new JSONObject();
    private static String smartConfigsStr = "{}";
    public static final String KEY_SMART_CONFIGS_LOCAL = "smartConfigsLocal";
    private static final String KEY_CONFIGS = "configs";
    /**
     * Raised before loading and on failure, so getAllConfigs starts at most one load per process,
     * even if the configs stay empty.
     */
    private static int getConfigTimes = 0;
    public static void getAllConfigs() {
        try {
            String swicth = OrangeConfigImpl.a.a("yk_smart_pay_config", "SWITCH","true");
            if (!"true".equals(swicth)) return;
            if (null != smartConfigs && smartConfigs.length() == 0 && getConfigTimes < 1) {
                getConfigTimes++;
                // The local copy is parsed synchronously first, so readers can see it while the
                // network request is pending.
                loadLocalConfigs();
                HashMap<String, String> params = new HashMap<>();
                params.put("allConfig", "true");
                getNetConfigs(params);
            }
        } catch (Exception e) {
            getConfigTimes++;
        }
    }

    /**
     * 从服务器获取配置
     */
    private static void getNetConfigs(Map params) {
        megaCheckConfigMtopManager = MegaCheckManager.getInstance();
        megaCheckConfigMtopManager.fetchMegaCheck(params, new ConfigResponseListener(params));
    }

    /**
     * 从本地存储中获取
     */
    private static void loadLocalConfigs() {
        try {
            // The stored string is the whole response object, so configs is taken from inside it;
            // a null result, a missing key or bad JSON leaves smartConfigs unchanged.
            String configs = MMKV.w(TAG).l(KEY_SMART_CONFIGS_LOCAL, null);
            if (configs != null) {
                JSONObject jsonObject = new JSONObject(configs);
                if (jsonObject.has(KEY_CONFIGS)) {
                    smartConfigs = jsonObject.getJSONObject(KEY_CONFIGS);
                }
            }
        } catch (Exception e) {
            Logger2.info(TAG, "loadLocalConfigs:" + e.getMessage());
        }
    }
    public static JSONArray getConfigList(String id){
        try {
            // An empty configuration triggers a load and returns null for this call; an empty id,
            // or an id whose value is missing or not an array, also yields null.
            if(null==smartConfigs|| smartConfigs.length()<=0){
                getAllConfigs();
            }else if(!TextUtils.isEmpty(id)){
                return smartConfigs.getJSONArray(id);
            }
        }catch (Exception e){
        }
        return null;
    }

    /**
     * 配置请求回调
     */
    public static class ConfigResponseListener implements MtopCallback {
        public Map params;

        public ConfigResponseListener(Map params) {
            this.params = params;
        }

        @Override
        public void onFinished(MtopResult result, Object o) {
            try {

                if (result.response.isApiSuccess()) {
                    JSONObject resultObject = result.response.getDataJsonObject();
                    Logger2.info("SmartConfig", "MegaCheckAction:" + resultObject.toString());
                    if (resultObject.has(KEY_CONFIGS)) {
                        // Only a successful response that carries configs changes state; without
                        // that key, smartConfigs and the stored copy stay as they were.
                        smartConfigs = resultObject.getJSONObject(KEY_CONFIGS);
                        String resultStr = resultObject.toString();
                        MMKV.w(TAG).r(KEY_SMART_CONFIGS_LOCAL, resultStr);
                    }
                } else {
                    //出错或者返回码不符合要求
                    CommonParams.report("vip_zenmero_sdk", "3000", "get rule config request error!");
                    Logger2.error("SmartConfigMegaCheckAction", "MtopRequestListener:get rule config request error!");
                }
            } catch (Exception e) {
                // Failures such as a null data object are reported with code 3001, while an
                // unsuccessful API response is reported with 3000.
                CommonParams.report("vip_zenmero_sdk", "3001", e.getMessage());
                Logger2.exception("SmartConfigMtopRequestListener.onFinished.fail", e);
            } finally {
                // The shared manager's request is cancelled after every outcome.
                if (megaCheckConfigMtopManager != null) {
                    megaCheckConfigMtopManager.cancelRequest();
                }
            }
        }
    }
}
