/*
 * Handles a broadcast carrying one model run's outcome. It reads the boolean result, the model
 * name and the output map from the intent extras, copies the name into the map, reports and tracks
 * the map, passes it to RuleActionService.doAction, and last forwards all three values to the
 * trigger callback manager when the DEVICE_AI switch is on. The static block loads SmartConfig
 * once, when the class is first used and before any onReceive. Tracking and action dispatch sit in
 * separate try blocks, so a failure in one does not skip the other.
 */
package com.youku.smartpaysdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.main.base.common.switches.TaskScheduler;
import app.platform.deviceai.CallbackManager;
import app.sdk.common.CommonParams;
import app.zenmero.identity.UserInfo2;
import app.logging.core.Logger2;
import app.platform.zenmero.track.TriggerTracker;

import com.alibaba.fastjson.JSON;
import com.youku.smartpaysdk.config.SmartConfig;
import com.youku.smartpaysdk.service.RuleActionService;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 触发结果广播
 */
public class TriggerResultReceiver extends BroadcastReceiver {

    static {
        Logger2.i("TriggerResultReceiver","getAllConfigs:start");
        SmartConfig.getAllConfigs();
        Logger2.i("TriggerResultReceiver","getAllConfigs:end");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.d("TriggerResultReceiver", "Receiver:");
        // Falls back to false when the extra is absent.
        Boolean result = intent.getBooleanExtra("com.tmall.android.dai.intent.extra.RESULT", false);//获取结果
        String modelName = intent.getStringExtra("com.tmall.android.dai.intent.extra.MODEL_NAME");//获取模型名称
        HashMap<String, Object> outputData = (HashMap<String, Object>) intent.getSerializableExtra("com.tmall.android.dai.intent.extra.OUTPUT_DATA");//获取输出数据
        // doAction reads MODEL_NAME from this map when it builds its forecast token map, so the
        // name has to be copied in before that call.
        if (!TextUtils.isEmpty(modelName) && outputData != null ) {
            //在outputData中添加模型名称
            outputData.put("MODEL_NAME", modelName);
        }
        // Reporting and tracking errors are dropped silently, so they cannot stop the action
        // dispatch below.
        try {
            if (outputData != null) {
                Logger2.d("TriggerResultReceiver", "Receiver Result:" + result + "  modelName:" + modelName
                        + "  outputData:" + JSON.toJSONString(outputData));
                //埋点结果
                CommonParams.report("vip_zenmero_sdk", "TriggerResultReceiver", JSON.toJSONString(outputData));
                //触发埋点
                Boolean hasYtid = false;
                Boolean isVip = VipUserService.Holder.INSTANCE.isVip();
                String ytid = UserInfo2.getInstance()!=null?UserInfo2.getInstance().getYtid2():"";
                // Only an id longer than six characters counts; a six-character, empty or null id
                // leaves hasYtid false.
                if (ytid!=null && ytid.length()>6){
                    hasYtid = true;
                }
                // BIZ_TYPE defaults to VIP and ACTION_TYPE to NO_ACTION when absent; the two flags
                // are sent as the strings true or false.
                TriggerTracker.track(outputData.get("BIZ_TYPE")!=null?outputData.get("BIZ_TYPE").toString()
                                :"VIP"
                        , modelName, result
                        ,outputData.get("ACTION_TYPE")!=null?outputData.get("ACTION_TYPE").toString()
                                :"NO_ACTION"
                                , hasYtid.toString(),isVip.toString());

            }
        } catch (Exception e) {
        }
        try {
            if (outputData != null) {
                RuleActionService.doAction(new JSONObject(outputData));
            }
        } catch (Exception e) {
            // Failures in action handling are reported under code 3010.
            CommonParams.report("vip_zenmero_sdk", "3010", new StringBuilder().append("TriggerResultReceiver Error Msg:").append(e.getMessage()).toString());
        }
        //开关开启时回调触发结果
        if (TaskScheduler.isEnabled("DEVICE_AI")) {
            // Runs even when outputData or modelName is null, because this step is outside both
            // null checks.
            CallbackManager.Holder.INSTANCE.onTriggerCallback(modelName, result, outputData);
        }
    }
}
