/*
 * Picks the rule configs that match an event and runs their actions. doConfigAction reads configs
 * for the event's customId from SmartConfig and keeps those whose biz matches. getPassRuleConfig
 * narrows them with CommonParams.filterConfigs, then ruleCheck compares a value cs with each
 * config's "limit", using csRuleCheck when the limit names an operator. A matching config is
 * either dispatched at once through RuleActionService or, when its limit has a timer, registered
 * with the shared TimerUtils singleton. When SmartConfig holds no configs at all,
 * doNetConfigAction fetches them through MegaCheckManager and applies the same rule filter in its
 * response callback.
 */
package com.youku.smartpaysdk.service;

import android.text.TextUtils;

import app.sdk.common.CommonParams;
import app.logging.core.Logger2;
import app.zenmero.mtop.MegaCheckManager;

import com.youku.smartpaysdk.config.SmartConfig;
import com.youku.smartpaysdk.util.TimerUtils;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

/**
 * 自定义规则计算.
 */
public class RuleCalculateService {

    public static final String TAG = "RuleCalculateService";

    private static JSONObject ruleConfigs;

    //逻辑代码中的配置参数"action"
    public static final String KEY_ACTION = "action";

    //规则配置中"timer"
    public static final String KEY_TIMER = "timer";
    //保存的自定义id
    public static final String KEY_CUSTOM_ID = "customId";
    //业务配置类型：times：次数
    public static final String KEY_TIMES = "times";

    public static final String KEY_SCORE = "score";
    //mark参数
    public static final String KEY_MARK = "mark";

    public static final String KEY_CUSTOM = "custom";

    //规则限制参数"limit"
    public static final String KEY_LIMIT = "limit";

    //规则限制方式参数"cs"
    public static final String KEY_CS = "cs";

    //规则限制参数"grade"
    public static final String KEY_GRADE = "grade";

    /**
     * The limit's "start" and "stop" strings are copied into the timer config and also form part
     * of the key that stops the same timer from being registered twice.
     */
    public static final String KEY_TIMER_START = "start";

    public static final String KEY_TIMER_STOP = "stop";

    public void customRuleAction(SmartService.SuccessCallback<JSONObject> callback) {


    }

    /**
     * Does nothing unless the event has a non-empty customId and biz, and then the callback never
     * fires. Every exception is logged under code "3006" and swallowed, so configs handled before
     * the failure stay dispatched or registered, and the rest are skipped.
     */
    public static void doConfigAction(HashMap<String, String> event, SmartService.SuccessCallback<JSONObject> callback, String type, Double cs) {
        try {
            if (event != null) {
                if (event.containsKey(KEY_CUSTOM_ID) && !TextUtils.isEmpty(event.get(KEY_CUSTOM_ID))
                    && event.containsKey(EventProcessorService.KEY_BIZ) && !TextUtils.isEmpty(event.get(EventProcessorService.KEY_BIZ))) {
                    String customId = event.get(KEY_CUSTOM_ID);
                    String biz = event.get(EventProcessorService.KEY_BIZ);
                    // A null list leads to the network fallback below, while an empty list just
                    // matches nothing.
                    if (SmartConfig.getConfigList(customId) != null) {
                        JSONArray configs = SmartConfig.getConfigList(customId);
                        JSONArray newConfigs = new JSONArray();
                        for (int i = 0; i < configs.length(); i++) {
                            JSONObject config = configs.getJSONObject(i);
                            // A config without a biz entry does not match and is skipped.
                            if (config != null && biz.equalsIgnoreCase(config.optString(EventProcessorService.KEY_BIZ, ""))) {
                                newConfigs.put(config);
                            }
                        }
                        if (newConfigs.length() > 0) {
                            // When this returns null, the next length() call throws and the outer
                            // catch ends the whole action.
                            newConfigs = getPassRuleConfig(customId, newConfigs, type, cs);
                            for (int i = 0; i < newConfigs.length(); i++) {
                                JSONObject params = newConfigs.getJSONObject(i);
                                // Configs without an action key are skipped. The customId and the
                                // event's extend params are written into the config object before
                                // it is dispatched or stored.
                                if (params != null && params.has(KEY_ACTION)) {
                                    params.put(KEY_CUSTOM_ID, customId);
                                    params.put(EventProcessorService.KEY_EXTEND_PARAMS, event.get(EventProcessorService.KEY_EXTEND_PARAMS));
                                    // The model name is copied and logged only when the event
                                    // carries a non-empty one.
                                    if (event.containsKey("MODEL_NAME") && !TextUtils.isEmpty(event.get("MODEL_NAME"))) {
                                        params.put("MODEL_NAME", event.get("MODEL_NAME"));
                                        CommonParams.log("vip_zenmero_sdk", TAG, params.toString());
                                    }
                                    if (params.has(RuleCalculateService.KEY_LIMIT) && params.getJSONObject(RuleCalculateService.KEY_LIMIT).has(KEY_TIMER)) {
                                        JSONObject limit = params.getJSONObject(RuleCalculateService.KEY_LIMIT);
                                        int timer = limit.getInt(RuleCalculateService.KEY_TIMER);
                                        TimerUtils.TimerActionConfig config = new TimerUtils.TimerActionConfig();
                                        // The seconds are multiplied as an int before widening to
                                        // long, so values above 2147483 wrap around. Example:
                                        // timer 30 gives an end time 30000 ms from now.
                                        config.endTime = (timer * 1000) + System.currentTimeMillis();
                                        config.params = params;
                                        // getString throws when start or stop is missing, which
                                        // aborts this and all later configs through the outer
                                        // catch.
                                        config.start = limit.getString(KEY_TIMER_START);
                                        config.stop = limit.getString(KEY_TIMER_STOP);
                                        // Example: biz "vip", no operation channel, start "a",
                                        // stop "b" gives the key "vip--a-b".
                                        String key = params.optString(EventProcessorService.KEY_BIZ, "") + "-" + params.optString(RuleActionService.KEY_OPERATION_CHANNEL, "") + "-" + config.start + "-" + config.stop;
                                        TimerUtils timerUtils = TimerUtils.getInstance();
                                        // 同一个key的定时任务只登记一次，首次登记时启动计时
                                        try {
                                            if (!timerUtils.timerConfigs.containsKey(key)) {
                                                timerUtils.timerConfigs.put(key, config);
                                                // The running flag on the singleton makes sure the
                                                // shared countdown timer is started only once,
                                                // however many keys are added.
                                                if (!timerUtils.running) {
                                                    timerUtils.countDownTimer.start();
                                                    timerUtils.running = true;
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        // Configs without a timer limit run their action right
                                        // away.
                                        RuleActionService.doDispatchAction(params);
                                    }
                                    // The callback fires for both branches, including timed
                                    // configs whose action has not run yet and configs whose key
                                    // was already registered.
                                    if (callback != null) {
                                        callback.success(params);
                                    }
                                }
                            }
                        }
                    } else {
                        // The fetch happens only when no configs are loaded at all. If other
                        // customIds are loaded but this one is missing, nothing happens.
                        if (SmartConfig.smartConfigs == null || SmartConfig.smartConfigs.length() == 0) {
                            event.put("KEY_CUSTOM_ID", customId);
                            doNetConfigAction(event, callback, type, cs);
                        }
                    }

                }
            }
        } catch (Exception e) {
            CommonParams.log("vip_zenmero_sdk", "3006", "doConfigAction Error Msg:" + e.getMessage());
        }
    }

    /**
     * Sends the event map as the request parameters and reads the response's "configs" object,
     * keyed by customId. Unlike doConfigAction, it applies no biz filter, no action check and no
     * timer handling. Every config that passes the rules is dispatched and handed to the callback.
     */
    public static void doNetConfigAction(HashMap<String, String> event, SmartService.SuccessCallback<JSONObject> callback, String type, Double cs) {
        MegaCheckManager manager = MegaCheckManager.getInstance();
        manager.fetchMegaCheck(event, new MtopCallback() {
            @Override
            public void onFinished(MtopResult mtopResult, Object o) {
                try {
                    MtopResponse mtopResponse = mtopResult.response;
                    if (mtopResponse.isApiSuccess()) {
                        JSONObject json = mtopResponse.getDataJsonObject();
                        Logger2.info(TAG, "MegaCheckAction:" + json.toString());
                        // The customId is read from the "customId" entry of the event.
                        if (json.has("configs") && event != null && event.containsKey(KEY_CUSTOM_ID)) {
                            JSONObject configs = json.getJSONObject("configs");
                            String customId = null;
                            if (event.get(KEY_CUSTOM_ID) != null) {
                                customId = event.get(KEY_CUSTOM_ID).toString();
                            }
                            // getJSONArray throws when the response has no entry for this
                            // customId. The catch below logs that as code "3007".
                            if (configs != null && customId != null && configs.getJSONArray(customId) != null
                                && configs.getJSONArray(customId).length() > 0) {
                                JSONArray configArr = configs.getJSONArray(customId);
                                // A null result, for example a "times" rule with no counted
                                // statistic, skips dispatching.
                                configArr = getPassRuleConfig(customId, configArr, type, cs);
                                if (configArr != null && configArr.length() > 0) {
                                    // 执行操作
                                    for (int i = 0; i < configArr.length(); i++) {
                                        JSONObject params = configArr.getJSONObject(i);
                                        if (params != null) {
                                            params.put(KEY_CUSTOM_ID, customId);
                                            RuleActionService.doDispatchAction(params);
                                            // 对结果进行回调
                                            if (callback != null) {
                                                callback.success(params);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    } else {
                        // On API failure the callback is not called.
                        Logger2.warn("MegaCheckAction", "MtopRequestListener:ERROR");
                    }
                } catch (Exception e) {
                    CommonParams.log("vip_zenmero_sdk", "3007", ("doNetConfigAction Error Msg:" + e.getMessage()));
                    Logger2.error("MtopRequestListener.onFinished.fail", e);
                } finally {
                    // The request is cancelled after every response, whether it succeeded, failed
                    // or threw.
                    if (manager != null) {
                        manager.cancelRequest();
                    }
                }
            }
        });
    }


    /**
     * Returns null for null or empty input, on any exception (logged as "3004"), or when a "times"
     * rule has no cs and no Long statistic for the customId. Otherwise it returns a possibly empty
     * array of matches, in input order.
     */
    public static JSONArray getPassRuleConfig(String customId, JSONArray configs, String type, Double cs) {
        try {
            if (configs != null && configs.length() > 0) {
                configs = CommonParams.filterConfigs(configs, KEY_LIMIT, type, false);
                if (KEY_TIMES.equalsIgnoreCase(type)) {
                    // For "times" rules, a missing cs falls back to the event count recorded for
                    // this customId.
                    if (cs == null) {
                        Object statistic = EventProcessorService.getEventStatisticsMap().get(customId);
                        if (statistic == null || !(statistic instanceof Long)) {
                            return null;
                        } else {
                            cs = ((Long) statistic).doubleValue();
                        }
                    }
                }
                JSONArray newConfigs = new JSONArray();
                for (int i = 0; i < configs.length(); i++) {
                    JSONObject limitJson = configs.getJSONObject(i);
                    // Configs are checked in array order, so the break below keeps only the first
                    // match.
                    boolean isLimited = ruleCheck(limitJson, type, cs);
                    if (isLimited) {
                        newConfigs.put(limitJson);
                        //limit为字符串或不含cs比较方式时，命中一条即返回
                        if (limitJson.get(KEY_LIMIT) instanceof String) {
                            break;
                        }
                        if (limitJson.get(KEY_LIMIT) instanceof JSONObject && !((JSONObject) limitJson.get(KEY_LIMIT)).has(KEY_CS)) {
                            break;
                        }
                    }
                }
                return newConfigs;
            }
        } catch (Exception e) {
            CommonParams.log("vip_zenmero_sdk", "3004", "getPassRuleConfig:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns false when the limit is absent, the key is empty, cs is null, an object limit lacks
     * the key, or parsing throws (logged as "3003"). Example: {"times":3} with cs 3.0 passes
     * through the default >=, while {"times":3,"cs":"!="} with cs 3.0 fails.
     */
    public static boolean ruleCheck(JSONObject limitJson, String key, Double cs) {
        try {
            if (limitJson != null && limitJson.has(KEY_LIMIT) && !TextUtils.isEmpty(key) && cs != null) {
                Object limitObj = limitJson.get(KEY_LIMIT);
                if (limitObj instanceof JSONObject) {
                    JSONObject limit = (JSONObject) limitObj;
                    if (limit.has(key) && limit.get(key) != null) {
                        if (limit.has(KEY_CS) && !TextUtils.isEmpty(limit.getString(KEY_CS))) {
                            double limitCs = limit.getDouble(key);
                            String csStr = limit.getString(KEY_CS);
                            return csRuleCheck(cs, limitCs, csStr);
                        }
                        double limitCs = limit.getDouble(key);
                        return cs >= limitCs;
                    }
                }
                if (limitObj instanceof String) {
                    // A string limit is parsed as a number and ignores the key. A non-numeric
                    // string throws, and the check returns false.
                    Double limitCs = limitJson.getDouble(KEY_LIMIT);
                    return limitCs != null && cs >= limitCs.doubleValue();
                }
            }
        } catch (Exception e) {
            CommonParams.log("vip_zenmero_sdk", "3003", "ruleCheck:" + e.getMessage());
        }
        return false;
    }

    /**
     * Only the four listed operators are recognised. Any other string, such as ">" or "<", yields
     * false. Equality uses exact double comparison, so 3.0 equals 3.0 but 0.1 + 0.2 does not equal
     * 0.3.
     */
    public static boolean csRuleCheck(double cs, double limitCs, String csStr) {
        if ("==".equals(csStr)) {
            return !(cs != limitCs);
        }
        if (">=".equals(csStr)) {
            return cs >= limitCs;
        }
        if ("<=".equals(csStr)) {
            return cs <= limitCs;
        }
        if ("!=".equals(csStr)) {
            return !(cs == limitCs);
        }
        return false;
    }

}
