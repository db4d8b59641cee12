/*
 * Turns rule and model results into concrete actions. doAction sorts an incoming result three
 * ways: one carrying score, grade or times plus biz and actionKey goes to
 * RuleCalculateService.doConfigAction with a callback that only logs; one whose actionKey is mark
 * feeds EventProcessorService counters; anything else is flattened to a string map and routed
 * through ActionRouter. doDispatchAction takes a configured action, reports it, maps its
 * operationChannel to one ACTION_TYPE with its parameters, routes that map and then hands the map
 * to the optional callback. Errors in either method are caught and reported under codes 3008 and
 * 3005.
 */
package com.youku.smartpaysdk.service;

import android.text.TextUtils;

import app.sdk.common.CommonParams;
import app.util3.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.smartpaysdk.config.ActionRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 规则结果执行服务
 */
public class RuleActionService {
    public static final String TAG = "RuleActionService";
    /**
     * The KEY_ACTION_ constants are values stored under ACTION_TYPE to tell ActionRouter which
     * action to run; the others are keys read from config or written into the routed map.
     */
    public static String KEY_ACTION_TYPE = "ACTION_TYPE";
    public static String KEY_ACTION_TRIGGER_EVNELOR = "TRIGGER_EVNELOR";
    public static String KEY_ACTION_SUBMIT_BASE_INFO = "SUBMIT_BASE_INFO";
    public static String KEY_ACTION_SUBMIT_CRM_INFO = "SUBMIT_CRM_INFO";
    public static String KEY_ACTION_TIP_INFO = "TIP_INFO";
    public static String KEY_ACTION_TRIGGER_USER_TOUCH = "TRIGGER_USER_TOUCH";
    public static String KEY_ACTION_MEGA_CHECK = "MEGA_CHECK";
    public static String KEY_BUCKET_INFO = "bucketInfo";
    public static String KEY_MEGATAG = "MEGATAG";
    public static String KEY_TARGET_VIP_TYPE = "TARGET_VIP_TYPE";
    public static String KEY_POP_EVENT = "POP_EVENT";
    public static String KEY_POP_PARAM = "POP_PARAM";
    public static String KEY_PARAMS = "params";
    public static String KEY_OPERATION_CHANNEL = "operationChannel";
    public static String KEY_TYPE = "type";
    public static String KEY_SCENE = "scene";

    /**
     * 触发结果执行
     */
    public static void doAction(JSONObject actionInfo) {
        try {
            // The forecast path needs biz, actionKey and one of score, grade or times; otherwise
            // the result is tried as a mark event and then routed as it is.
            if (actionInfo!=null&&(actionInfo.has("score")||actionInfo.has("grade")||actionInfo.has("times"))&&actionInfo.has(EventProcessorService.KEY_BIZ)&&actionInfo.has("actionKey")){
                //获取规则分配结果
                Double forecast=null;
                String action = null;
                // Only the first present key among score, grade and times is parsed, in that
                // order; if it fails, the later keys are not tried. A JSON null value fails
                // getDouble, is logged, and leaves forecast null.
                if (actionInfo.has("score") && actionInfo.get("score") != null) {
                    try {
                        forecast = actionInfo.getDouble("score");
                        action = "score";
                    } catch (Exception e) {
                        Logger2.info(TAG, "doAction parse score Error Msg:" + e.getMessage());
                    }
                } else if (actionInfo.has("grade") && actionInfo.get("grade") != null) {
                    try {
                        forecast = actionInfo.getDouble("grade");
                        // Grade is passed on under the score action, so doConfigAction sees no
                        // difference between the two.
                        action = "score";
                    } catch (Exception e) {
                        Logger2.info(TAG, "doAction parse grade Error Msg:" + e.getMessage());
                    }
                } else if (actionInfo.has("times") && actionInfo.get("times") != null) {
                    try {
                        forecast = actionInfo.getDouble("times");
                        action = "times";
                    } catch (Exception e) {
                        Logger2.info(TAG, "doAction parse times Error Msg:" + e.getMessage());
                    }
                }
                // With no parsed number nothing else happens and nothing is reported.
                if (forecast!=null) {
                    HashMap<String, String> tokenMap = new HashMap<>();
                    tokenMap.put(EventProcessorService.KEY_BIZ,actionInfo.getString(EventProcessorService.KEY_BIZ));
                    tokenMap.put("customId",actionInfo.getString("actionKey"));
                    // org.json getString throws when MODEL_NAME is missing; the outer catch then
                    // reports code 3008 and no forecast is made.
                    tokenMap.put("MODEL_NAME",actionInfo.getString("MODEL_NAME"));
                    // Both callbacks only log. The trailing arguments pair the action with its
                    // number, e.g. a grade of 2 arrives as score and 2.0.
                    RuleCalculateService.doConfigAction(tokenMap, new SmartService.ForecastCallback(){

                        @Override
                        public void onFailure(Object errorResult) {
                            JSONObject errorJson = (JSONObject) errorResult;
                            if (errorJson!=null) {
                                Logger2.d(TAG, new StringBuilder().append("getForecast Action : error:").append(errorJson.toString()).toString());
                            }
                        }

                        @Override
                        public void success(Object successResult) {
                            JSONObject successJson = (JSONObject) successResult;
                            if (successJson!=null) {
                                Logger2.info(TAG, new StringBuilder().append("getForecast Action : success:").append(successJson.toString()).toString());
                            }
                        }
                    },action,forecast);
                }
            }else if (actionInfo!=null&&actionInfo.has("actionKey")&&actionInfo.getString("actionKey").equals("mark")){
                // EventProcessorService takes a fastjson object, so the org.json object is
                // converted by serializing and reparsing it.
                EventProcessorService.addEventData(JSON.parseObject(actionInfo.toString()));
            }else {
                // The result is turned into a map of string keys to string values, the form
                // ActionRouter.routeAction accepts.
                Map<String, String> paramMap = JSON.parseObject(actionInfo.toString(), new TypeReference<Map<String, String>>() {
                });
                ActionRouter.getInstance().routeAction(paramMap);
            }
        } catch (Exception e) {
            CommonParams.report("vip_zenmero_sdk", "3008", new StringBuilder().append("doAction Error Msg:").append(e.getMessage()).toString());
        }
    }

    /**
     * Same as the two-argument form with no callback.
     */
    public static void doDispatchAction(JSONObject configActionInfo) {
        doDispatchAction(configActionInfo, null);
    }
    /**
     * 触发配置信息执行
     */
    public static void doDispatchAction(JSONObject configActionInfo, SmartService.ForecastCallback<HashMap<String, String>> forecastCallback) {
        // Without action or operationChannel the method returns at once, and the callback, if any,
        // is never called.
        if (configActionInfo !=null && configActionInfo.has("action") && configActionInfo.has(KEY_OPERATION_CHANNEL)){
            try {
                // Missing biz or customId become empty parts of the event name, e.g. "2000 ::
                // vip__sms" when customId is absent; a reporting failure is ignored.
                CommonParams.report("vip_zenmero_sdk", new StringBuilder().append("2000 :: ").append(configActionInfo.has(EventProcessorService.KEY_BIZ)?configActionInfo.getString(EventProcessorService.KEY_BIZ):"").append("_").append(configActionInfo.has("customId")?configActionInfo.getString("customId"):"").append("_").append(configActionInfo.getString(KEY_OPERATION_CHANNEL)).toString(), configActionInfo.toString());
            } catch (Exception e) {
            }
            // paramMap is the one map that is routed and handed to the callback in every outcome;
            // each branch fills it only right before routing and returning.
            HashMap<String, String> paramMap = new HashMap<>();
            String type = null;
            String evnelorEvent = null;
            String evnelorParam = null;
            String tipInfo = null;
            String megatag = null;
            String crmInfo = null;
            String scene = null;
            try {
                // getJSONObject throws if action is not a JSON object, which goes to the catch and
                // calls onFailure with the still-empty map.
                JSONObject actionJSON = configActionInfo.getJSONObject("action");
                String operationChannel = configActionInfo.getString(KEY_OPERATION_CHANNEL);
                // Channel names match regardless of case; these five all become a user-touch
                // action.
                if ("sms".equalsIgnoreCase(operationChannel) || "subscription".equalsIgnoreCase(operationChannel) || "push".equalsIgnoreCase(operationChannel) || "horn".equalsIgnoreCase(operationChannel) || "call".equalsIgnoreCase(operationChannel)) {
                    if (actionJSON!=null) {
                        //取值消息提示语
                        if (actionJSON.has(KEY_SCENE) && !TextUtils.isEmpty(actionJSON.getString(KEY_SCENE))) {
                            scene = actionJSON.getString(KEY_SCENE);
                        }else {
                            // cashier_desk is the scene used when the action names none or an
                            // empty one.
                            scene = "cashier_desk";
                        }
                        // A non-empty params.type overrides the channel; otherwise type is the
                        // channel in lower case, e.g. channel SMS gives type sms.
                        if (actionJSON.has(KEY_PARAMS) && actionJSON.getJSONObject(KEY_PARAMS) != null && actionJSON.getJSONObject(KEY_PARAMS).has(KEY_TYPE) && !TextUtils.isEmpty(actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_TYPE))) {
                            type = actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_TYPE);
                        } else if ("sms".equalsIgnoreCase(operationChannel)) {
                            type = "sms";
                        } else if ("subscription".equalsIgnoreCase(operationChannel)) {
                            type = "subscription";
                        } else if ("push".equalsIgnoreCase(operationChannel)) {
                            type = "push";
                        } else if ("horn".equalsIgnoreCase(operationChannel)) {
                            type = "horn";
                        } else if ("call".equalsIgnoreCase(operationChannel)) {
                            type = "call";
                        }
                        // The whole config is passed along as text under actionConfig, next to the
                        // derived fields.
                        paramMap.put("actionConfig",configActionInfo.toString());
                        paramMap.put(KEY_ACTION_TYPE, KEY_ACTION_TRIGGER_USER_TOUCH);
                        paramMap.put(KEY_SCENE, scene);
                        paramMap.put(KEY_TYPE, type);
                        ActionRouter.getInstance().routeAction(paramMap);
                        if (forecastCallback!=null) forecastCallback.success(paramMap);
                        return;
                    }
                } else if ("server".equalsIgnoreCase(operationChannel)) {
                    if (actionJSON!=null) {
                        //取值配置名称和目标会员
                        if (actionJSON.has(KEY_TARGET_VIP_TYPE) && !TextUtils.isEmpty(actionJSON.getString(KEY_TARGET_VIP_TYPE))) {
                            tipInfo = actionJSON.getString(KEY_TARGET_VIP_TYPE);
                        } else if (actionJSON.has(KEY_PARAMS) && actionJSON.getJSONObject(KEY_PARAMS) != null && actionJSON.getJSONObject(KEY_PARAMS).has(KEY_TARGET_VIP_TYPE) && !TextUtils.isEmpty(actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_TARGET_VIP_TYPE))) {
                            tipInfo = actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_TARGET_VIP_TYPE);
                        }
                        if (actionJSON.has(KEY_MEGATAG) && !TextUtils.isEmpty(actionJSON.getString(KEY_MEGATAG))) {
                            megatag = actionJSON.getString(KEY_MEGATAG);
                        } else if (actionJSON.has(KEY_PARAMS) && actionJSON.getJSONObject(KEY_PARAMS) != null && actionJSON.getJSONObject(KEY_PARAMS).has(KEY_MEGATAG) && !TextUtils.isEmpty(actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_MEGATAG))) {
                            megatag = actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_MEGATAG);
                        }
                        // Without a megatag nothing is routed, and control falls through to the
                        // success call with an empty map.
                        if (!TextUtils.isEmpty(megatag)) {
                            paramMap.put(KEY_ACTION_TYPE, KEY_ACTION_SUBMIT_BASE_INFO);
                            paramMap.put(KEY_MEGATAG, megatag);
                            // TARGET_VIP_TYPE is added only when found, so the router may get a
                            // map without it.
                            if (!TextUtils.isEmpty(tipInfo)) {
                                paramMap.put(KEY_TARGET_VIP_TYPE, tipInfo);
                            }
                            ActionRouter.getInstance().routeAction(paramMap);
                            if (forecastCallback!=null) forecastCallback.success(paramMap);
                            return;
                        }
                    }
                } else if ("crm".equalsIgnoreCase(operationChannel)) {
                    // The crm channel reads extendParams from the outer config rather than from
                    // action, and drops to the empty-map success below when it is missing or
                    // empty.
                    if (actionJSON!=null && configActionInfo.has(EventProcessorService.KEY_EXTEND_PARAMS) &&!TextUtils.isEmpty(configActionInfo.getString(EventProcessorService.KEY_EXTEND_PARAMS))) {
                        //取值两个CRM召回信息、取值B端返回的目标会员
                        crmInfo = configActionInfo.getString(EventProcessorService.KEY_EXTEND_PARAMS);
                        // The target VIP type lookup matches the server channel: action first,
                        // then its params.
                        if (actionJSON.has(KEY_TARGET_VIP_TYPE) && !TextUtils.isEmpty(actionJSON.getString(KEY_TARGET_VIP_TYPE))) {
                            tipInfo = actionJSON.getString(KEY_TARGET_VIP_TYPE);
                        } else if (actionJSON.has(KEY_PARAMS) && actionJSON.getJSONObject(KEY_PARAMS) != null && actionJSON.getJSONObject(KEY_PARAMS).has(KEY_TARGET_VIP_TYPE) && !TextUtils.isEmpty(actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_TARGET_VIP_TYPE))) {
                            tipInfo = actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_TARGET_VIP_TYPE);
                        }
                        if (!TextUtils.isEmpty(crmInfo)) {
                            paramMap.put(KEY_ACTION_TYPE, KEY_ACTION_SUBMIT_CRM_INFO);
                            paramMap.put(EventProcessorService.KEY_EXTEND_PARAMS, crmInfo);
                            if (!TextUtils.isEmpty(tipInfo)) {
                                paramMap.put(KEY_TARGET_VIP_TYPE, tipInfo);
                            }
                            ActionRouter.getInstance().routeAction(paramMap);
                            if (forecastCallback!=null) forecastCallback.success(paramMap);
                            return;
                        }
                    }
                } else if ("evnelor".equalsIgnoreCase(operationChannel) || "corner".equalsIgnoreCase(operationChannel)) {
                    if (actionJSON!=null) {
                        //取值poplayerEvent和poplayerParam
                        if (actionJSON.has(KEY_POP_EVENT) && !TextUtils.isEmpty(actionJSON.getString(KEY_POP_EVENT))) {
                            evnelorEvent = actionJSON.getString(KEY_POP_EVENT);
                        } else if (actionJSON.has(KEY_PARAMS) && actionJSON.getJSONObject(KEY_PARAMS) != null && actionJSON.getJSONObject(KEY_PARAMS).has(KEY_POP_EVENT) && !TextUtils.isEmpty(actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_POP_EVENT))) {
                            evnelorEvent = actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_POP_EVENT);
                        }
                        if (actionJSON.has(KEY_POP_PARAM) && !TextUtils.isEmpty(actionJSON.getString(KEY_POP_PARAM))) {
                            evnelorParam = actionJSON.getString(KEY_POP_PARAM);
                        } else if (actionJSON.has(KEY_PARAMS) && actionJSON.getJSONObject(KEY_PARAMS) != null && actionJSON.getJSONObject(KEY_PARAMS).has(KEY_POP_PARAM) && !TextUtils.isEmpty(actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_POP_PARAM))) {
                            evnelorParam = actionJSON.getJSONObject(KEY_PARAMS).getString(KEY_POP_PARAM);
                        }
                        if (!TextUtils.isEmpty(evnelorEvent)) {
                            paramMap.put(KEY_ACTION_TYPE, KEY_ACTION_TRIGGER_EVNELOR);
                            paramMap.put(KEY_POP_EVENT, evnelorEvent);
                            // POP_PARAM falls back to the event itself, e.g. POP_EVENT a with no
                            // POP_PARAM routes both as a.
                            paramMap.put(KEY_POP_PARAM, !TextUtils.isEmpty(evnelorParam)?evnelorParam:evnelorEvent);
                            ActionRouter.getInstance().routeAction(paramMap);
                            if (forecastCallback!=null) forecastCallback.success(paramMap);
                            return;
                        }
                    }
                }
                // Reached for an unknown channel or a missing required field; the callback then
                // gets success with an empty map, since no branch fills paramMap without
                // returning.
                if (forecastCallback!=null) forecastCallback.success(paramMap);
            } catch (Exception e) {
                // An exception from routeAction or from the callback's own success call also lands
                // here, so onFailure can follow a success call and may receive a filled map.
                CommonParams.report("vip_zenmero_sdk", "3005", new StringBuilder().append("doDispatchAction Error Msg:").append(e.getMessage()).toString());
                Logger2.info(TAG, "doDispatchAction Error Msg:" + e.getMessage());
                if (forecastCallback!=null) forecastCallback.onFailure(paramMap);
            }
        }
    }
}
