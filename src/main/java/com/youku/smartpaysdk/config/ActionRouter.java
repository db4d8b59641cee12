/*
 * Routes one rule-triggered action, described by a string map, to one of six action classes and
 * then reports the map. routeAction needs the SWITCH setting to read "true", applies an optional
 * VIP-status gate, then maps ACTION_TYPE to an ActionTypeEnum ordinal. If isActionAllowed agrees,
 * it runs that action's doAction with the same map. isActionAllowed limits how often each
 * MODEL_NAME plus ACTION_TYPE pair may run, using intervals parsed into ConfigHolder.countMap and
 * the last run times kept in lastActionTimes.
 */
package com.youku.smartpaysdk.config;

import android.text.TextUtils;

import app.sdk.common.CommonParams;
import app.zenmero.identity.ConfigHolder;
import app.logging.core.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.smartpaysdk.actions.BaseUserInfoSubmitAction;
import com.youku.smartpaysdk.actions.CrmInfoSubmitAction;
import com.youku.smartpaysdk.actions.MegaCheckAction;
import com.youku.smartpaysdk.actions.TipInfoToastAction;
import com.youku.smartpaysdk.actions.TriggerEvnelorAction;
import com.youku.smartpaysdk.actions.UserTouchAction;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;
import java.util.Map;

/**
 * 响应规则，并发起触达和服务
 */
public class ActionRouter {
    /**
     * 操作类型枚举
     */
    public enum ActionTypeEnum {
        /**
         * Order matters: routeAction switches on ordinal(), so cases 0 to 5 follow this
         * declaration order, and reordering or inserting constants changes which action runs.
         */
        SUBMIT_BASE_INFO,
        TIP_INFO,
        MEGA_CHECK,
        TRIGGER_EVNELOR,
        TRIGGER_USER_TOUCH,
        SUBMIT_CRM_INFO

    }

    public static ActionRouter instance;
    public static synchronized ActionRouter getInstance() {
        if (instance == null) {
            instance = new ActionRouter();
        }
        return instance;
    }
    /**
     *  根据动作参数判断是否执行对应的触达动作，并上报参数
     *
     * @param actionProperties 动作参数，可包含 TARGET_VIP_TYPE、MODEL_NAME、ACTION_TYPE
     */
    public void routeAction(Map<String, String> actionProperties){
        try {
            // Any value other than the string true skips routing, but control still falls through
            // to the report below.
            String swicth = OrangeConfigImpl.a.a("yk_smart_pay_config", "SWITCH","true");
            if ("true".equals(swicth)) {
                boolean canExecute = true;
                // With TARGET_VIP_TYPE present, only NO_VIP for a non-VIP user or YOUKU_VIP for a
                // VIP user passes; YOUKU_VIP for a non-VIP user, or any unknown value, blocks the
                // action. Without the key every user passes.
                if (null!=actionProperties && actionProperties.containsKey("TARGET_VIP_TYPE")) {
                    int initTrigger = VipUserService.initTrigger;
                    boolean isYoukuVip = VipUserService.InstanceHolder.instance.isVip();
                    String targetVipType = actionProperties.get("TARGET_VIP_TYPE");
                    if(!(("NO_VIP".equals(targetVipType) && !isYoukuVip)||
                            ("YOUKU_VIP".equals(targetVipType) && isYoukuVip))){
                        canExecute = false;
                    }
                }
                if(canExecute && null!=actionProperties && actionProperties.containsKey("ACTION_TYPE")) {
                    //选择出操作类型并进行相应的操作
                    int actionType = ActionTypeEnum.valueOf(actionProperties.get("ACTION_TYPE")).ordinal();
                    switch (actionType) {
                        case 0:
                            Logger2.log("ActionRouter:SUBMIT_BASE_INFO");
                            // Every case has this shape: a new action object is built only when
                            // the interval check passes, otherwise the skip is logged.
                            if(isActionAllowed(actionProperties)){
                                BaseUserInfoSubmitAction baseUserInfoSubmitAction = new BaseUserInfoSubmitAction();
                                baseUserInfoSubmitAction.doAction(actionProperties);
                            }else{
                                Logger2.log("ActionRouter:SUBMIT_BASE_INFO NOT IN TIME");
                            }
                            break;
                        case 1:
                            Logger2.log("ActionRouter:TIP_INFO");
                            if(isActionAllowed(actionProperties)){
                                TipInfoToastAction tipInfoToastAction = new TipInfoToastAction();
                                tipInfoToastAction.doAction(actionProperties);
                            }else{
                                Logger2.log("ActionRouter:TIP_INFO NOT IN TIME");
                            }
                            break;
                        case 2:
                            Logger2.log("ActionRouter:MEGA_CHECK");
                            if(isActionAllowed(actionProperties)){
                            MegaCheckAction megaCheckAction = new MegaCheckAction();
                            megaCheckAction.doAction(actionProperties);
                        }else{
                            Logger2.log("ActionRouter:MEGA_CHECK  NOT IN TIME");
                        }
                            break;
                        case 3:
                            Logger2.log("ActionRouter:TRIGGER_EVNELOR");
                            if(isActionAllowed(actionProperties)){
                            TriggerEvnelorAction triggerEvnelorAction = new TriggerEvnelorAction();
                            triggerEvnelorAction.doAction(actionProperties);
                        }else{
                            Logger2.log("ActionRouter:TRIGGER_EVNELOR  NOT IN TIME");
                        }
                            break;
                        case 4:
                            Logger2.log("ActionRouter:TRIGGER_USER_TOUCH");
                            if(isActionAllowed(actionProperties)){
                                UserTouchAction userTouchAction = new UserTouchAction();
                                userTouchAction.doAction(actionProperties);
                            }else{
                                Logger2.log("ActionRouter:TRIGGER_USER_TOUCH  NOT IN TIME");
                            }
                            break;
                        case 5:
                            Logger2.log("ActionRouter:SUBMIT_CRM_INFO");
                            if(isActionAllowed(actionProperties)){
                                CrmInfoSubmitAction crmInfoSubmitAction = new CrmInfoSubmitAction();
                                crmInfoSubmitAction.doAction(actionProperties);
                            }else{
                                Logger2.log("ActionRouter:SUBMIT_CRM_INFO NOT IN TIME");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }catch (Exception e){
            // Any failure while routing, including one from isActionAllowed or from an action's
            // doAction, ends the call here without a report.
            Logger2.exception("ActionRouter",e);
            return;
        }
        try {
            // The report uses code 2100 with the map serialized by fastjson, and any failure while
            // reporting is ignored.
            Logger2.log("ActionRouter params:" + JSON.toJSONString(actionProperties));
            CommonParams.report("vip_zenmero_sdk","2100",JSON.toJSONString(actionProperties));
        }catch (Exception e){

        }
    }
    /**
     * 3,600,000 ms, used when countMap has no entry for the key.
     */
    public static final Integer DEFAULT_ACTION_INTERVAL=1000*60*60;//默认1小时
    /***multiKey,发送动作时间**/
    public static Map<String,Long> lastActionTimes = new HashMap<>();
    /**判断是否在时间限制范围内**/
    public boolean isActionAllowed(Map actionProperties){
        // Interval settings are parsed again only when this string's hash code differs from
        // ConfigHolder.lastKey; an empty or missing setting keeps the previous countMap.
        String actionConfig = OrangeConfigImpl.a.a("yk_smart_pay_config", "ACTION_TIME_INTERVAL_CONTROL_KEY",null);
        if(!TextUtils.isEmpty(actionConfig)){
            if(TextUtils.isEmpty(ConfigHolder.lastKey)
                    ||actionConfig.hashCode()!=ConfigHolder.lastKey.hashCode()){
                // lastKey is set before parsing, so a string that fails to parse is not parsed
                // again on later calls.
                ConfigHolder.lastKey = actionConfig;
                try {
                    JSONObject configJson = JSON.parseObject(actionConfig);
                    // countMap is replaced only for a non-empty object, and each inner entry
                    // becomes one flattened key: {"vipCard":{"TIP_INFO":600000}} yields
                    // vipCardTIP_INFO -> 600000. A failure partway leaves the new map with only
                    // the entries added before it.
                    if(null!=configJson && configJson.size()>0){
                        ConfigHolder.countMap = new HashMap<>();
                        for(String key :configJson.keySet()){
                            JSONObject subjson = configJson.getJSONObject(key);
                            if(null!=subjson && subjson.size()>0){
                                for(String subkey : subjson.keySet()){
                                    ConfigHolder.countMap.put(key+subkey,subjson.getInteger(subkey));
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    Logger2.exception("getActionTimeIntervalControlConfigMap",e);
                }
            }
        }
        Map<String, Integer> countMap = ConfigHolder.countMap;
        if(countMap!=null
                &&actionProperties.containsKey("MODEL_NAME")
                &&actionProperties.containsKey("ACTION_TYPE")){
            // Built the same way as the countMap keys, so MODEL_NAME vipCard with ACTION_TYPE
            // TIP_INFO looks up vipCardTIP_INFO. A null value for either entry throws here.
            String key = actionProperties.get("MODEL_NAME").toString()+
                    actionProperties.get("ACTION_TYPE").toString();
            Long now = System.currentTimeMillis();
            // The first call for a key is always allowed and starts its timer.
            if(!lastActionTimes.containsKey(key)){
                lastActionTimes.put(key,now);
                return true;
            }
            Long lastCallDate = lastActionTimes.get(key);
            Integer actionInterval = countMap.get(key);
            if(actionInterval == null ){
                actionInterval = DEFAULT_ACTION_INTERVAL;
            }
            // Passes only strictly after the interval: with a last run at 1,000,000 and an
            // interval of 600,000, a call at 1,600,000 is refused and one at 1,600,001 passes.
            // Only allowed calls move the timestamp.
            if(now>(lastCallDate + actionInterval)){
                lastActionTimes.put(key,now);
                return true;
            }
        }else if(countMap!=null && actionProperties.containsKey("ACTION_TYPE")){
            return true;
        }
        return false;
    }
}
