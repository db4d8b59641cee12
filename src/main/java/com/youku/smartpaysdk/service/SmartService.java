/*
 * Records behavior events given as JSON text and produces forecasts for an event id and page,
 * either through a behavior Trigger whose callback returns the result or through local rule
 * evaluation against configs from SmartConfig. Event text is parsed with fastjson and stored
 * through EventProcessorService. The getForecast overloads check the ids, a feature switch and the
 * input map, build a Trigger with initTrigger and pass its result to a ForecastCallback. When the
 * Trigger reports failure, or when forecastType asks for it, the rule path runs on a task pool,
 * evaluates the first config's rule group, dispatches a report action and calls the listener.
 * Outcomes are also sent through CommonParams.reportEvent with numeric codes, and all configs are
 * loaded once in the static initializer before any method runs.
 */
package com.youku.smartpaysdk.service;

import android.text.TextUtils;
import android.util.Log;

import vendor.common.base.util.CollectionUtils;
import app.sdk.common.CommonParams;
import vendor.platform.behavior.trigger.Trigger;
import vendor.platform.behavior.trigger.TriggerCallback;
import app.logging.core.Logger2;
import vendor.platform.engine.rule.core.RuleEvaluator;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.DebugFlags;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.smartpaysdk.config.SmartConfig;
import com.youku.smartpaysdk.util.TimerUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static: the class keeps no instance state, only constants and the one config
 * load below.
 */
public class SmartService {


    private static final String TAG = "SmartService";

    /**
     * Keys read from the incoming event JSON and written into the result JSON given to listeners.
     */
    public static final String KEY_EVENT_ID = "eventId";
    public static final String KEY_PAGE_NAME = "pageName";
    public static final String KEY_RESULT = "result";
    public static final String KEY_USE_RULE ="useRule";
    public static final String KEY_RULE_GROUP = "ruleGroup";
    public static final String KEY_CUSTOM_ID = "customId";
    //open params
    public final static String KEY_FORECAST_TYPE = "forecastType";
    /**
     * A forecastType value, not a key: it sends getForecast(String, ForecastCallback) straight to
     * the rule path.
     */
    public final static String KEY_YOUKU_OWN = "YoukuOwn";
    public final static String KEY_INPUT_MAP = "inputMap";
    /**
     * Report biz for the Trigger forecast path and for forecast parse errors; KEY_ALARM_BIZ_YOUKU
     * below covers the rule path.
     */
    public final static String KEY_ALARM_BIZ ="vip_zenmero_sdk";
    public final static String KEY_ALARM_BIZ_YOUKU ="vip_youkusmartpay_sdk";
    public final static String KEY_ALARM_BIZ_GET ="YKSmartCRMManager_get";
    public final static String KEY_ALARM_BIZ_ACCS ="YKSmartCRMManager_ACCS";
    /**
     * Report biz for the event statistics dataset, sent with the eventId as code after a Trigger
     * forecast is started.
     */
    public final static String KEY_ALARM_FORECAST_DATASET_BIZ_KEY ="forecast_dataset";

    static {
        // Runs once when the class is first used, so every static entry point below finds
        // SmartConfig already loaded; the two log lines bracket that load.
        Logger2.info(TAG, "getAllConfigs:start");
        SmartConfig.getAllConfigs();
        Logger2.info(TAG, "getAllConfigs:end");
    }

    /**
     * 添加动作事件
     *
     * @param jsonData 报文格式：
     *                 {
     *                 "biz": "CRM",
     *                 "appName": "YKUserTaobao",
     *                 "behaviorDimension": "event_in_taobao_leave_fragment_A",
     *                 "behaviorType": "custom",
     *                 "behaviorTime": 1512360309000,
     *                 "sceneId": "LeaveFragmentAInTaobao",
     *                 "dimensionValue": 1,
     *                 "dimensionType": "long",
     *                 "extension": {"event_type":"Pause", "page_name":"YKUserTaobaoFragment"}
     *                 }
     */
    public static boolean addActionEvent(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return false;
        }
        try {
            // Only fastjson's JSONException is caught; the parsed object goes to
            // EventProcessorService as it is, and that call's result is returned.
            com.alibaba.fastjson.JSONObject eventJo = JSON.parseObject(jsonData);

            return EventProcessorService.addEventData(eventJo);


        } catch (JSONException e) {
            return false;
        }
    }
    /**
     * 添加动作事件并获取预测结果
     *
     * @param eventData 报文格式：
     *                 {
     *                 "biz": "CRM",
     *                 "appName": "YKUserTaobao",
     *                 "behaviorDimension": "event_in_taobao_leave_fragment_A",
     *                 "behaviorType": "custom",
     *                 "behaviorTime": 1512360309000,
     *                 "sceneId": "LeaveFragmentAInTaobao",
     *                 "dimensionValue": 1,
     *                 "dimensionType": "long",
     *                 "extension": {"event_type":"Pause", "page_name":"YKUserTaobaoFragment"}
     *                 }
     */
    public static boolean addActionEventAndForecast(String eventData, ForecastCallback<JSONObject> forecastListener) {
        // The forecast is started with the same text whether or not the event was stored, and only
        // the store result is returned.
        boolean addActionEvent = addActionEvent(eventData);
        getForecast(eventData, forecastListener);

        return addActionEvent;
    }

    private static JSONObject configYoukuReportAction(JSONArray adActions ,JSONObject forecastResult){
        // Stays null when the result text is empty or adActions is null or empty; the one caller
        // only gets here with a non-empty config list and result array.
        JSONObject mAdAction = null;
        // optString turns the JSONArray the caller stored under result into its JSON text, which
        // is parsed back into an array just below.
        String result = forecastResult.optString("result");
        if (!TextUtils.isEmpty(result) && adActions!=null && adActions.length()>0){
            try {
                JSONArray jsonArray=new JSONArray(result);
                StringBuilder behaviorSb = new StringBuilder();
                for (int i = 0;i<jsonArray.length();i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Every entry must carry eventCode, or getString throws into the catch. For
                    // entries with eventCode a and b the builder holds ",a,b", and the leading
                    // comma is cut to give "a,b".
                    behaviorSb.append(",").append(jsonObject.getString("eventCode"));
                }
                if (behaviorSb.length()>0) {
                    behaviorSb.deleteCharAt(0);
                }
                JSONObject consumeParamsJo = new JSONObject();
                consumeParamsJo.put("channel_code", "ClientForecast");
                consumeParamsJo.put("event_code", behaviorSb.toString());
                consumeParamsJo.put("event_context", "");
                // getJSONObject returns the array's own entry, so the put below changes the first
                // config entry in adActions itself rather than a copy.
                mAdAction = adActions.getJSONObject(0);
                mAdAction.put(EventProcessorService.KEY_EXTEND_PARAMS, consumeParamsJo);
            } catch (org.json.JSONException e) {
                // On any parse error a fresh object is returned whose KEY_EXTEND_PARAMS holds only
                // errorMsg, so the caller still gets a non-null action to dispatch.
                mAdAction = new JSONObject();
                JSONObject consumeParamsJo = new JSONObject();
                try {
                    consumeParamsJo.put("errorMsg", e.getMessage());
                    mAdAction.put(EventProcessorService.KEY_EXTEND_PARAMS, consumeParamsJo);
                    Log.e(TAG,e.getMessage());
                } catch (org.json.JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return mAdAction;
    }


    /**
     * 同步获取预测结果(通过异步实现）
     * @param data 报文格式
     *             {
     *              "appName": "CRM_Media_AdTest",
     *              "dimensionValue": 1,
     *              "inputMap": {
     *                 "bizMap": { }
     *              },
     *              "pageName": "yksmartcrm_demo",
     *              "behaviorType": "view",
     *              "behaviorTime": 1513660708890,
     *              "behaviorDimension": "cep_AdTest",
     *              "appStatus": 2,
     *              "sessionId": "Default_UT_Session_Name7",
     *              "dimensionType": "long",
     *              "biz": "CEP",
     *              "cookie": "cookie",
     *              "sceneId": "YKSmartCRM-Model-Scheduler_0"
     *              "eventId": "APP-AD-20171219-07d665d9642e6d739870b38b25a508b5"
     *             }
     */
    public static void getForecast(String data){
        try {
            com.alibaba.fastjson.JSONObject dataJo = JSON.parseObject(data);
            // The inputMap text is copied into a plain HashMap through a JSON round trip; without
            // inputMap the map falls back to a single bizMap entry holding the current event
            // statistics.
            HashMap inputMap = new HashMap<>();
            if (dataJo.containsKey(KEY_INPUT_MAP)&& dataJo.getJSONObject(KEY_INPUT_MAP)!= null) {
                inputMap = JSON.parseObject(dataJo.getJSONObject(KEY_INPUT_MAP).toJSONString(), new TypeReference<HashMap<String, Object>>() {
                });
            } else {
                inputMap.put("bizMap", EventProcessorService.getEventStatisticsMap());
            }
            String eventId = dataJo.getString(KEY_EVENT_ID);
            String pageName = dataJo.getString(KEY_PAGE_NAME);
            // A missing eventId or pageName ends the call silently, with nothing reported.
            if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(pageName))
                return;

            getForecast(eventId, pageName, inputMap);
            // The statistics dataset is sent after the forecast is started, with eventId as code,
            // and only when statistics text exists.
            if (EventProcessorService.getEventStatisticsString()!= null)
                CommonParams.reportEvent(KEY_ALARM_FORECAST_DATASET_BIZ_KEY, eventId, EventProcessorService.getEventStatisticsString());
        }catch (Exception e){
            // Any exception, such as one from unparsable data, is reported with code 3002 under
            // KEY_ALARM_BIZ instead of being thrown to the caller.
            CommonParams.reportEvent(KEY_ALARM_BIZ, "3002", "Forecast error :" + e.getMessage());
        }
    }

    private static void getYoukuForecast(final String eventId, final String pageName, final HashMap<String, Object> map, final ForecastCallback<JSONObject> forecastListener)
    {
        // A null config list ends the call without reaching the listener; only one specific event
        // id is reported, as 3102.
        JSONArray configList = SmartConfig.getConfigList(eventId);
        if (configList == null) {
            if ("cashier-crm-retain-forecast".equals(eventId)) {
                CommonParams.reportEvent(SmartService.KEY_ALARM_BIZ_YOUKU, "3102", "Config not find " + eventId);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Both the config list and the event map must be non-empty; otherwise the else branch
        // fails the listener.
        if (configList.length() > 0 && map.size()>0) {
            try {
                // Only the first config entry is read; unless its useRule is the string "true",
                // the call returns without calling the listener or reporting.
                if (!"true".equals(configList.getJSONObject(0).optString(KEY_USE_RULE))){
                    return;
                }
                // getJSONArray throws when ruleGroup is missing, and the outer catch then reports
                // 3101 without calling the listener.
                JSONArray ruleGroup = configList.getJSONObject(0).getJSONArray(KEY_RULE_GROUP);
                JSONObject evaluate = RuleEvaluator.INSTANCE.evaluate(map, ruleGroup);
                jsonObject.put(KEY_EVENT_ID, eventId);
                jsonObject.put(KEY_PAGE_NAME, pageName);
                // A null result array means evaluation failed and takes the else branch with
                // evaluate's errorMessage; an empty array still counts as success, with no action
                // dispatched.
                JSONArray optJSONArray = evaluate.optJSONArray(KEY_RESULT);
                if (optJSONArray!=null) {
                    try {
                        jsonObject.put(KEY_RESULT, optJSONArray);
                        if (optJSONArray.length()>0) {
                            // The action is built from the config list and the result stored just
                            // above, then dispatched. Its extend params then replace the raw array
                            // under result, so the listener sees channel_code, event_code and
                            // event_context instead of the rule hits.
                            JSONObject reportAction = configYoukuReportAction(configList, jsonObject);
                            RuleActionService.doDispatchAction(reportAction);
                            jsonObject.put(KEY_RESULT, reportAction.optJSONObject(EventProcessorService.KEY_EXTEND_PARAMS));
                            CommonParams.reportEvent(KEY_ALARM_BIZ_YOUKU, "1001", jsonObject.toString());
                        }
                        // success is called for both empty and non-empty result arrays, while 1001
                        // is reported only for non-empty ones.
                        forecastListener.success(jsonObject);
                    } catch (org.json.JSONException e) {
                        jsonObject.put("errorMsg","YoukuForecastor result parse error: "+e.getMessage());
                        forecastListener.onFailure(jsonObject);
                        CommonParams.reportEvent(KEY_ALARM_BIZ_YOUKU, "3101", jsonObject.toString());
                    }
                } else {
                    jsonObject.put("errorType", -200);
                    jsonObject.put("errorMsg", evaluate.optString("errorMessage"));
                    forecastListener.onFailure(jsonObject);
                    CommonParams.reportEvent(KEY_ALARM_BIZ_YOUKU, "3101", jsonObject.toString());
                }
            } catch (org.json.JSONException e) {
                CommonParams.reportEvent(KEY_ALARM_BIZ_YOUKU, "3101", e.getMessage());
            }
        } else{
            try {
                jsonObject.put("errorType", -200);
                // The map check comes first, so the map-empty message is chosen even when the
                // config list is empty as well.
                jsonObject.put("errorMsg", (map.size() == 0) ? "事件流为空" : "规则配置为空");
                forecastListener.onFailure(jsonObject);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            CommonParams.reportEvent(KEY_ALARM_BIZ_YOUKU, "3101", jsonObject.toString());
        }
    }

    private static void getYoukuForecastAsync(final String eventId, final String pageName, final HashMap<String, Object> map, final ForecastCallback<JSONObject> forecastListener) {
        // Wrapping the call makes rule evaluation, dispatch and both listener callbacks run on the
        // SMART_PAY_SDK pool thread, not on the caller's thread.
        Runnable TAG = new Runnable() {
            @Override
            public void run() {
                getYoukuForecast(eventId, pageName, map, forecastListener);
            }
        };
        // The pool is requested with size 1 before every submit, and the task goes in with
        // IMMEDIATE priority.
        TaskScheduler.createPool("SMART_PAY_SDK", 1);
        TaskScheduler.submit("SMART_PAY_SDK", "YKForecast", TaskType.NORMAL, Priority.IMMEDIATE, TAG);
    }


    private static Trigger initTrigger(String pageName, String eventId, HashMap map){
        // Browse mode yields null, which both forecast overloads treat as a silent stop with no
        // callback.
        if (!isNext())
            return null;
        Trigger trigger;
        // An empty pageName or eventId, or a null map, also yields null.
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(eventId) && map!=null) {
            boolean isValidated = CollectionUtils.isSceneEventValid(pageName, eventId);
            if (isValidated) {
                // A valid scene and event get a Trigger with scene, eventId, triggerType 2 and the
                // caller's map as params; the map is stored by reference.
                trigger = new Trigger(null);
                trigger.scene = pageName;
                trigger.eventId = eventId;
                trigger.triggerType = 2;
                trigger.params = map;
            } else {
                // In debug builds the invalid pair is logged with a stack trace under the
                // BehaviorSdk tag.
                if (DebugFlags.isDebug) {
                    Throwable throwable = new IllegalArgumentException().fillInStackTrace();
                    int logLevel = Log.ERROR;
                    Log.e("BehaviorSdk", "scene or eventId is null", throwable);
                    if (1 == 0) {
                        throw new RuntimeException("triggerType is invalid");
                    }
                }
                // An invalid pair still returns a non-null Trigger with none of scene, eventId or
                // params set, so callers go on to attach their callback to it.
                trigger = new Trigger(null);
                trigger.extra = null;
            }
        } else {
            return null;
        }
        return trigger;
    }


    // no forecast while the app is in browse mode
    private static boolean isNext(){
        // Checked on every initTrigger call, so a change of mode applies from the next forecast
        // on.
        return !ServiceFacade.isBrowseMode(DebugConfig.getContext());
    }


    /**
     * Hears each config that passed its rules and was dispatched.
     */
    public interface SuccessCallback<T> {
        /**
         * Receives null from the plain-event path of addActionEvent(String, ForecastCallback) and
         * a JSON result from the forecast paths.
         */
        void success(T t);
    }

    public interface ForecastCallback<T> extends SuccessCallback<T> {

        void success(T result);

        /**
         * Receives null when addActionEvent gets empty or unparsable input, and otherwise a JSON
         * object with eventId, pageName and errorMsg. After a Trigger failure it may be followed
         * by a further success or onFailure from the rule fallback.
         */
        void onFailure(T errorJson);


    }


    public static boolean addActionEvent(String jsonData, ForecastCallback<JSONObject> forecastListener) {
        // Only this branch checks the listener for null; the others call it directly or hand it
        // on, so callers need to pass one.
        if (TextUtils.isEmpty(jsonData)) {
            if (null != forecastListener) {
                forecastListener.onFailure(null);
            }
            return false;
        }
        com.alibaba.fastjson.JSONObject eventJo;
        try {
            eventJo = JSON.parseObject(jsonData);
            // The timer keyed by behaviorDimension is removed for every event that has one, before
            // the custom check, so plain events cancel it too.
            if (null != eventJo && eventJo.containsKey(EventProcessorService.KEY_BEHAVIOR_DIMENSION)) {
                TimerUtils.getInstance().removeTimer(eventJo.getString(EventProcessorService.KEY_BEHAVIOR_DIMENSION));
            }
            // Custom events need biz, behaviorDimension and a behaviorType of custom; anything
            // else is stored whole through addEventData.
            if (null != eventJo && eventJo.containsKey(EventProcessorService.KEY_BIZ) && eventJo.containsKey(EventProcessorService.KEY_BEHAVIOR_DIMENSION) && eventJo.containsKey(EventProcessorService.KEY_BEHAVIOR_TYPE) &&
                    "custom".equals(eventJo.getString(EventProcessorService.KEY_BEHAVIOR_TYPE))) {
                //自定义事件
                String customId = "custom_" + eventJo.getString(EventProcessorService.KEY_BEHAVIOR_DIMENSION);
                // The count is dimensionValue as a long when present and non-empty, else 1; for
                // behaviorDimension cep_AdTest with dimensionValue 3, custom_cep_AdTest is added
                // with 3.
                if (eventJo.containsKey(EventProcessorService.KEY_DIMENSION_VALUE) && !TextUtils.isEmpty(eventJo.getString(EventProcessorService.KEY_DIMENSION_VALUE))) {
                    EventProcessorService.addEventData(customId, eventJo.getLongValue(EventProcessorService.KEY_DIMENSION_VALUE));
                } else {
                    EventProcessorService.addEventData(customId, 1L);
                }
                // The rule input carries the custom id, biz and extendParams text. doConfigAction
                // gets the listener together with "times", so whether and how the listener is
                // called is up to RuleCalculateService.
                HashMap<String, String> customRule = new HashMap<>();
                customRule.put(KEY_CUSTOM_ID, customId);
                customRule.put(EventProcessorService.KEY_BIZ, eventJo.getString(EventProcessorService.KEY_BIZ));
                customRule.put(EventProcessorService.KEY_EXTEND_PARAMS, eventJo.getString(EventProcessorService.KEY_EXTEND_PARAMS));
                RuleCalculateService.doConfigAction(customRule, forecastListener, "times", null);
            } else {
                EventProcessorService.addEventData(eventJo);
                // Plain events succeed at once with a null result, without any rule check.
                forecastListener.success(null);
            }
        } catch (JSONException e) {
            forecastListener.onFailure(null);
            return false;
        }
        // True is returned even when the custom rule later fails; false comes only from empty or
        // unparsable input.
        return true;
    }

    /**
     * 同步获取预测结果(通过异步实现）
     * @param data 报文格式
     *             {
     *              "appName": "CRM_Media_AdTest",
     *              "dimensionValue": 1,
     *              "inputMap": {
     *                 "bizMap": { }
     *              },
     *              "forecastType": "YoukuOwn",
     *              "pageName": "yksmartcrm_demo",
     *              "behaviorType": "view",
     *              "behaviorTime": 1513660708890,
     *              "behaviorDimension": "cep_AdTest",
     *              "appStatus": 2,
     *              "sessionId": "Default_UT_Session_Name7",
     *              "dimensionType": "long",
     *              "biz": "CEP",
     *              "cookie": "cookie",
     *              "sceneId": "YKSmartCRM-Model-Scheduler_0"
     *              "eventId": "APP-AD-20171219-07d665d9642e6d739870b38b25a508b5"
     *             }
     * @param forecastListener
     */
    public static void getForecast(String data, final ForecastCallback<JSONObject> forecastListener) {
        try {
            final com.alibaba.fastjson.JSONObject dataJo = JSON.parseObject(data);
            HashMap inputMap = new HashMap<>();
            if (dataJo.containsKey(KEY_INPUT_MAP)&& dataJo.getJSONObject(KEY_INPUT_MAP) != null) {
                inputMap = JSON.parseObject(dataJo.getJSONObject(KEY_INPUT_MAP).toJSONString(), new TypeReference<HashMap<String, Object>>() {
                });
            } else {
                inputMap.put("bizMap", EventProcessorService.getEventStatisticsMap());
            }
            String eventId = dataJo.getString(KEY_EVENT_ID);
            final String pageName = dataJo.getString(KEY_PAGE_NAME);
            // Missing ids return without calling the listener or reporting anything.
            if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(pageName))
                return;
            // When forecastType matches KEY_YOUKU_OWN the Trigger path is skipped: the rule path
            // runs on the pool with the full event map instead of inputMap, and the dataset report
            // below is not sent.
            if (KEY_YOUKU_OWN.equals(dataJo.getString(KEY_FORECAST_TYPE))){
                 getYoukuForecastAsync(eventId, pageName, EventProcessorService.getEventMap(),forecastListener);
                 return;
            }
            getForecast(eventId, pageName, inputMap, forecastListener);
            if (EventProcessorService.getEventStatisticsString()!= null) {
                CommonParams.reportEvent(KEY_ALARM_FORECAST_DATASET_BIZ_KEY, eventId, EventProcessorService.getEventStatisticsString());
            }
        }catch (Exception e){
            CommonParams.reportEvent(KEY_ALARM_BIZ, "3002", "Forecast error :" + e.getMessage());
        }
    }
    /**
     * 同步获取预测结果(通过异步实现）
     * @param eventId
     * @param sceneId
     * @param params
     */
    public static void getForecast(final String eventId, final String sceneId , final HashMap params) {
        // The DEVICE_AI feature switch, both ids and a non-null params map must all hold;
        // otherwise the else branch only logs an error object and nothing is reported.
        if (app.main.base.common.switches.TaskScheduler.isFeatureEnabled("DEVICE_AI")
                && !TextUtils.isEmpty(sceneId) && !TextUtils.isEmpty(eventId) && params != null) {
            Trigger trigger = null;
            try {
                trigger = initTrigger(sceneId,eventId,params);
                if (trigger == null){
                    return;
                }
                // With no listener, results go only to the report channel. Success reports 1000
                // with the id and result from resultList[0] and resultList[1], so it needs at
                // least two entries; failure reports 3100 with a fixed message.
                trigger.setCallback(new TriggerCallback() {
                    @Override
                    public void onResult(boolean result, String... resultList) {
                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                        if (result) {
                            jsonObject.put(KEY_EVENT_ID, resultList[0]);
                            jsonObject.put(KEY_RESULT, resultList[1]);
                            jsonObject.put(KEY_PAGE_NAME, sceneId);
                            CommonParams.reportEvent(KEY_ALARM_BIZ, "1000", jsonObject.toString());
                        } else {
                            jsonObject.put(KEY_EVENT_ID, eventId);
                            jsonObject.put("errorType", -200);
                            jsonObject.put(KEY_PAGE_NAME, sceneId);
                            jsonObject.put("errorMsg", "getForecast: params has empty! ");
                            Logger2.warn(TAG, "getForecast: error:" + jsonObject.toJSONString());
                            CommonParams.reportEvent(KEY_ALARM_BIZ, "3100", jsonObject.toString());
                        }
                    }
                });

            } catch (Exception e) {
                // Errors while building the trigger or attaching the callback are logged, not
                // reported.
                Logger2.warn(TAG, "Trigger error:" + e.getMessage());
            }
        } else {
            try {
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put(KEY_EVENT_ID, eventId);
                jsonObject.put("errorType", -200);
                jsonObject.put(KEY_PAGE_NAME, sceneId);
                jsonObject.put("errorMsg", "getForecast: params has empty! ");
                Logger2.warn(TAG,"getForecast: error:" + jsonObject.toJSONString());
            } catch (Exception e) {}

        }

    }


    public static void getForecast(final String eventId, final String pageName , final HashMap map, final ForecastCallback<JSONObject> forecastListener) {
        // A null listener makes the whole call a no-op, with no trigger built.
        if (forecastListener == null) {
            return;
        }
        if (app.main.base.common.switches.TaskScheduler.isFeatureEnabled("DEVICE_AI")
                && !TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(eventId) && map != null) {
            Trigger trigger = null;
            try {
                trigger = initTrigger(pageName,eventId,map);
                if (trigger == null){
                    return;
                }
                trigger.setCallback(new TriggerCallback() {
                    @Override
                    public void onResult(boolean result, String... resultList) {
                            try {
                                if (result) {
                                    // resultList[1] must be JSON object text; otherwise the catch
                                    // below only logs, and the listener hears nothing.
                                    org.json.JSONObject success = new org.json.JSONObject(resultList[1]);
                                    success.put(KEY_EVENT_ID, eventId);
                                    success.put(KEY_PAGE_NAME, pageName);
                                    // The full input map is echoed back as inputData; when bizMap
                                    // is a Map holding a non-null cep value, that value is also
                                    // copied to a top-level cep field.
                                    success.put("inputData",map);
                                    //cep data info
                                    if (map.containsKey("bizMap") && map.get("bizMap") instanceof Map) {
                                        Map<String,Object> bizMap = (Map<String,Object>)map.get("bizMap");
                                        if (bizMap.containsKey("cep") && bizMap.get("cep")!=null){
                                            success.put("cep",bizMap.get("cep"));
                                        }
                                    }
                                    forecastListener.success(success);
                                    CommonParams.reportEvent(KEY_ALARM_BIZ, "1000", success.toString());
                                } else {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.put(KEY_EVENT_ID, eventId);
                                    // Failure expects at least three entries: resultList[1]
                                    // becomes type and resultList[2] becomes errorMsg.
                                    jsonObject.put("type", resultList[1]);
                                    jsonObject.put(KEY_PAGE_NAME, pageName);
                                    jsonObject.put("errorMsg", resultList[2]);
                                    forecastListener.onFailure(jsonObject);
                                    CommonParams.reportEvent(KEY_ALARM_BIZ, "3100", jsonObject.toString());
                                    // After onFailure the same listener goes to the rule path with
                                    // the event map from EventProcessorService, not the map given
                                    // here, so it can get a second callback later on the pool
                                    // thread.
                                    getYoukuForecastAsync(eventId, pageName, EventProcessorService.getEventMap(), forecastListener);
                                }
                            } catch (org.json.JSONException e) {
                                Logger2.warn(TAG,"getForecast: json error:" + e.getMessage());
                            }

                    }
                });

            } catch (Exception e) {
                Logger2.warn(TAG, "Trigger error:" + e.getMessage());
            }
        } else {
            try {
                // The listener is failed with errorType -200 and a fixed message before the
                // warning is logged.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_EVENT_ID, eventId);
                jsonObject.put("errorType", -200);
                jsonObject.put(KEY_PAGE_NAME, pageName);
                jsonObject.put("errorMsg", "getForecast: params has empty! ");
                forecastListener.onFailure(jsonObject);
            } catch (Exception e) {}
            Logger2.warn(TAG, "getForecast: params has empty! ");
        }
    }





}
