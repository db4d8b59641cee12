/*
 * Exposes five named operations to web pages through the JsBridge execute entry point; each parses
 * a JSON parameter string and answers through onResult. Behavior tracking and forecasts go to
 * SmartService, and configuration lookups go to ConfigListFilter or ZenmeRoConfigManager. Scene
 * registration keeps the page's callback for repeated change notices. Loading the class also calls
 * SmartConfig.getAllConfigs, so the smart configuration starts loading the first time the bridge
 * is used.
 */
package com.youku.smartpaysdk.jsbridge;

import android.content.Context;
import android.util.Log;
import android.widget.Space;

import app.core.context.ServiceLocator;
import app.zenmero.config.ConfigListFilter;
import app.zenmero.config.ZenmeRoConfigManager;
import app.logging.core.Logger2;

import com.alibaba.fastjson.JSONException;
import com.youku.smartpaysdk.config.SmartConfig;
import com.youku.smartpaysdk.service.SmartService;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZenmeRoJSBridge extends JsBridge {

    public static final String TAG = "ZenmeRoJSBridge";

    static {
        // Runs once per class load; SmartConfig's own attempt counter keeps later calls from
        // loading again.
        Logger2.info(TAG, "getAllConfigs:start");
        SmartConfig.getAllConfigs();
        Logger2.info(TAG, "getAllConfigs:end");
    }

    /**
     * Matched exactly and case-sensitively by execute.
     */
    private final String BEHAVIOR_TRACK = "behaviorTrack";
    private final String GET_FORECAST = "getForecast";
    private final String GET_CONFIG_BY_BIZ = "getConfigByBiz";
    private final String GET_CONFIG_BY_SCENE = "getConfigByScene";
    private final String REGISTER_CONFIG_CHANGE_BY_SCENE = "registerConfigChangeByScene";

    //用户行为收集
    private void behaviorTrack(String params, JsCallback callback) {
        // The event is forwarded before params are parsed here, so SmartService gets it even when
        // the exposure step below fails. Both callbacks cast the result to an org.json JSONObject,
        // so a result of another type throws ClassCastException.
        SmartService.addActionEvent(params, new SmartService.ForecastCallback() {
            @Override
            public void onFailure(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                onResult(callback, false, jsonObject);
            }

            @Override
            public void success(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                onResult(callback, true, jsonObject);
            }
        });
        try {
            // Parsed again with fastjson only to read behaviorDimension, and only fastjson's
            // JSONException is caught.
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(params);
            String behaviorDimension = jsonObject.getString("behaviorDimension");
            Context context = ServiceLocator.appContext;
            // Entering or leaving the cashier becomes an exposure event: an unattached Space view
            // carries the event map as a tag, with inter_cashier mapped to exposeStart and
            // leave_cashier to exposeFinish. This is skipped when no application context is
            // available.
            if (("inter_cashier".equals(behaviorDimension) || "leave_cashier".equals(behaviorDimension)) && null != context) {
                Space view = new Space(context);
                Map<String, Object> params1 = new HashMap<>();
                params1.put("subActionType", "inter_cashier".equals(behaviorDimension) ? "exposeStart" : "exposeFinish");
                params1.put("actionName", behaviorDimension);
                view.setTag(-18100, params1);
                app.core.behavior.exposure.ExposureTracker.provider.get().trackView(view);
            }
        } catch (JSONException e) {
            Log.e("CashierBehaviorUtils", e.getMessage());
        }
    }

    //获取预测结果
    private void getForecast(String params, JsCallback callback) {
        // Wraps results the same way as behaviorTrack, without the exposure step.
        SmartService.getForecast(params, new SmartService.ForecastCallback() {
            @Override
            public void onFailure(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                onResult(callback, false, jsonObject);
            }

            @Override
            public void success(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                onResult(callback, true, jsonObject);
            }
        });
    }

    //获取触达规则和触达话术配置
    private void getConfigByBiz(String params, JsCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            Map extendParams = null;
            // org.json getString throws when biz, actionKey or extendParams is missing, so all
            // three keys are required here.
            String biz = jsonObject.getString("biz");
            String actionKey = jsonObject.getString("actionKey");
            String extendParamsStr = jsonObject.getString("extendParams");
            if (null != extendParamsStr) {
                // extendParams must hold a JSON object string; an array or a scalar fails the Map
                // cast and is caught below.
                extendParams = (Map) com.alibaba.fastjson.JSON.parse(jsonObject.getString("extendParams"));
            }

            // The filtered array goes back under data, and the last argument is passed as null.
            JSONArray jsonArray = ConfigListFilter.filterConfigList(biz, actionKey, extendParams, null);
            JSONObject dataResult = new JSONObject();
            dataResult.put("data", jsonArray);
            onResult(callback, true, dataResult);
        } catch (org.json.JSONException | JSONException | ClassCastException e) {
            e.printStackTrace();
            // Parse failures still reach the page as a success, with no data set on the result.
            onResult(callback, true, null);
        }
    }

    //通过场景id获取触达规则和触达话术
    private void getConfigByScene(String params, JsCallback callback) {
        Logger2.debug(TAG, "getConfigByScene: params = " + params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            String source = jsonObject.getString("source");
            String sceneCode = jsonObject.getString("sceneCode");
            // Unlike getConfigByBiz, extendParams is optional here, while source and sceneCode
            // remain required.
            String extendParamsStr = null;
            if (jsonObject.has("extendParams")) {
                extendParamsStr = jsonObject.getString("extendParams");
            }
            Map extendParams = null;
            Logger2.debug(TAG, "getConfigByScene: source = " + source + " sceneCode = " + sceneCode + " extendParams = " + extendParamsStr);
            if (null != extendParamsStr) {
                extendParams = (Map) com.alibaba.fastjson.JSON.parse(jsonObject.getString("extendParams"));
            }
            // The page hears back asynchronously, either as a success with data or as an error
            // whose failed key holds the reason.
            ZenmeRoConfigManager.getConfigByScene(source, sceneCode, extendParams, new ZenmeRoConfigManager.SceneConfigCallback() {
                @Override
                public void onConfigReady(String resultSource, JSONObject resultData) {
                    Logger2.debug(TAG, "getConfigByScene: onSuccess: resultSource = " + resultSource + ", resultData = " + (resultData == null ? "null" : resultData.toString()));
                    JSONObject dataResult = new JSONObject();
                    try {
                        // org.json put with a null value removes the key, so a null resultData
                        // yields an empty object.
                        dataResult.put("data", resultData);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    onResult(callback, true, dataResult);
                }

                @Override
                public void onFailed(String reason) {
                    Logger2.debug(TAG, "getConfigByScene: onFailed: reason = " + reason);
                    JSONObject failed = new JSONObject();
                    try {
                        failed.put("failed", reason);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    onResult(callback, false, failed);
                }
            });
        } catch (Exception e) {
            // Parse errors and a throwing manager call reach the page as an error carrying the
            // exception message.
            Logger2.error(TAG, "getConfigByScene: exception = " + e.getMessage());
            JSONObject exception = new JSONObject();
            try {
                exception.put("exception", e.getMessage());
            } catch (org.json.JSONException exception1) {
                exception1.printStackTrace();
            }
            onResult(callback, false, exception);
        }
    }

    /**
     * A null callback drops the result; a null dataResult leaves the JsResult2 data unset but
     * still signals success or error.
     */
    private void onResult(JsCallback callback, boolean isSuccess, JSONObject dataResult) {
        if (null != callback) {
            JsResult2 jsResult = new JsResult2();
            if (null != dataResult) {
                jsResult.data = dataResult;
            }
            if (isSuccess) {
                callback.success(jsResult);
            } else {
                callback.error(jsResult);
            }
        }
    }

    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        if (BEHAVIOR_TRACK.equals(action)) {
            behaviorTrack(params, callback);
            return true;
        }
        if (GET_FORECAST.equals(action)) {
            getForecast(params, callback);
            return true;
        }
        if (GET_CONFIG_BY_BIZ.equals(action)) {
            getConfigByBiz(params, callback);
            return true;
        }
        if (GET_CONFIG_BY_SCENE.equals(action)) {
            getConfigByScene(params, callback);
            return true;
        }
        if (REGISTER_CONFIG_CHANGE_BY_SCENE.equals(action)) {
            registerConfigChangeByScene(params, callback);
            return true;
        }
        return false;
    }

    private void registerConfigChangeByScene(String params, JsCallback callback) {
        Logger2.debug(TAG, "registerConfigChangeByScene: params = " + params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            String source = jsonObject.getString("source");
            String sceneCode = jsonObject.getString("sceneCode");
            Logger2.debug(TAG, "registerConfigChangeByScene: source = " + source + " sceneCode = " + sceneCode);
            // The listener keeps the page callback and calls success on it for every change, so
            // one registration can answer many times.
            ZenmeRoConfigManager.registerConfigChangeBySceneCode(source, sceneCode, new ZenmeRoConfigManager.ConfigChangeListener() {
                @Override
                public void onConfigChanged(String sceneCode, String resultSource, JSONObject newConfig, JSONObject oldConfig) {
                    Logger2.debug(TAG, "registerConfigChangeByScene: onChanged: sceneCode = " + sceneCode + " resultSource = " + resultSource + " newConfig = " + newConfig.toString());
                    // Each notice carries the scene code, the source and both configs, and a null
                    // oldConfig drops that key.
                    JSONObject dataResult = new JSONObject();
                    try {
                        dataResult.put("sceneCode", sceneCode);
                        dataResult.put("resultSource", resultSource);
                        dataResult.put("newConfig", newConfig);
                        dataResult.put("oldConfig", oldConfig);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    onResult(callback, true, dataResult);
                }
            });
        } catch (Exception e) {
            // A registration failure answers once, with an error carrying the exception message.
            Logger2.error(TAG, "registerConfigChangeByScene: error " + e.getMessage());
            JSONObject exception = new JSONObject();
            try {
                exception.put("exception", e.getMessage());
            } catch (org.json.JSONException exception1) {
                exception1.printStackTrace();
            }
            onResult(callback, false, exception);
        }
    }
}
