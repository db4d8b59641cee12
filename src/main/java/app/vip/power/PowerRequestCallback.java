/*
 * Receives the remote power query response for one power id on behalf of a PowerManager2. On
 * success, it installs the new entity and raw model if the model is valid and works out whether
 * the entity changed. It then hands a PowerDispatcher to the manager's executor to answer the
 * requester and persists the serialized entity through saveModel. On error, it may raise an alarm
 * and then hands the requester an unpass result carrying the response. The from tag is used only
 * in alarm and log output.
 */
package app.vip.power;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.helper.HttpHelper;
import com.youku.vip.info.provider.Provider;

import c.q0.x6.f.alarm.AlarmReporter;
import app.common.helpers.MiscUtils;

/**
 * 权益查询回调
 */
public class PowerRequestCallback implements HttpHelper.RequestCallback {

    // 强依赖（无它不工作）
    public final PowerManager2 manager;
    // 弱依赖（无它兼容处理）
    public final PowerQueryCallback callback;
    public final int powerId;
    public final String from;

    public PowerRequestCallback(PowerManager2 manager, PowerQueryCallback callback, int powerId, String from) {
        this.manager = manager;
        this.callback = callback;
        this.powerId = powerId;
        this.from = from;
    }

    @Override
    public void onSuccess(Object data, JSONObject model) {
        // 数据处理
        HttpHelper.UserPowerModelEntity refreshedPowerEntity = (HttpHelper.UserPowerModelEntity) data;
        // Captured before any update so the change check below compares the old entity with the
        // new one.
        HttpHelper.UserPowerModelEntity oldPowerEntity = manager.userPowerEntity;
        boolean isModelValid = manager.isModelValid(model);
        // An invalid model leaves both cached fields as they were, so later queries keep answering
        // from the previous data.
        if(isModelValid) {// 权益数据有效，则更新缓存
            manager.userPowerEntity = refreshedPowerEntity;
            manager.modelJson = model;
        }

        // 数据是否变化
        boolean refresh = manager.userPowerEntity != null
                && !manager.userPowerEntity.equals(oldPowerEntity);


        // refresh is false when no entity is held or when equals reports the entity unchanged. If
        // the manager has no executor, the requester is never answered.
        if (manager.executor != null) {
            // The dispatcher reads the manager's state when it runs, not the values seen at this
            // point.
            PowerDispatcher dispatcher = new PowerDispatcher(PowerRequestCallback.this, isModelValid, refresh);
            manager.executor.executeOnBackground(dispatcher);
        }

        // 存储缓存
        if(isModelValid) {
            PowerManager2 manager = PowerRequestCallback.this.manager;
            // 存储缓存
            String modelJson = "";
            if(manager.userPowerEntity != null) {
                try {
                    // Persists the parsed entity, not the raw model JSON. A serialization failure
                    // leaves an empty string, which saveModel skips.
                    modelJson = JSON.toJSONString(manager.userPowerEntity);
                } catch (Exception e) {
                    modelJson = "";
                }
            }
            manager.saveModel(modelJson);
        }
    }

    @Override
    public void onError(final Response response) {
        // Alarms are considered only for MTOP errors that are not MTOP network errors. A null
        // response skips alarming but still reaches the callback below.
        if(response != null
                && Response.isMTOPError(response.retCode)
                && !Response.isMTOPNetworkError(response.retCode)) {
            JSONObject message = new JSONObject();
            message.put("retCode", response.retCode);
            message.put("retMsg", response.retMsg);
            String retCode = response.retCode;
            // shouldAlarm decides per retCode. Codes it rejects are only logged, and only when the
            // app reports a debug build.
            if (AlarmReporter.shouldAlarm(retCode)) {
                JSONObject alarmJson = new JSONObject();
                alarmJson.put("from", from);
                alarmJson.put("message", message);
                alarmJson.put("powerId", Integer.valueOf(powerId));
                alarmJson.put("mtop", Boolean.TRUE);
                AlarmReporter.AlarmReporterHolder.instance.innerAlarm2("vip-power-exception", retCode, alarmJson);
                if (DebugLogFlag.isDebugEnabled()) {
                    Log.e("[VIP][LOG]", "alarm() called with: tlog code = [" + retCode + "], json = [" + alarmJson + "]");
                }
            } else if (Provider.getAppProvider().isDebug()) {
                Log.e("[VIP][LOG]", MiscUtils.joinToBuilder("alarm() called with: ignore bizType = [", "vip-power-exception",
                        "], code = [", retCode, "], from = [").append(from).append("], message = [").append(message)
                        .append("]").toString());
            }
        }

        if (manager.executor != null) {
            // As on the success path, nothing is delivered if the manager has no executor.
            manager.executor.executeOnBackground(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPowerResult(PowerQueryResult.createUnPass(response));
                    }
                }
            });
        }
    }
}
