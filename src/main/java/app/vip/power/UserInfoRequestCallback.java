/*
 * Handles the result of a user-info request for UserInfoManager. On success it stores the new info
 * when the raw row is non-empty and hands change notification to a background UserInfoUpdateTask.
 * It then writes the manager's current info back to the cache. On error it reports MTOP errors
 * other than network errors as alarms, then passes the response to the caller's callback on a
 * background task.
 */
package app.vip.power;

import android.util.Log;

import app.common.helpers.MiscUtils;
import c.q0.x6.f.alarm.AlarmReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.info.helper.HttpHelper;

/**
 * 接口请求监听器
 */
public class UserInfoRequestCallback implements HttpHelper.RequestCallback {
    public final UserInfoManager manager;
    public final UserInfoCallback listener;
    /**
     * Passed through as the from field of error alarms.
     */
    public final String from;

    public UserInfoRequestCallback(UserInfoManager manager2, UserInfoCallback userInfoCallback, String from2) {
        this.manager = manager2;
        this.listener = userInfoCallback;
        this.from = from2;
    }

    @Override
    public void onSuccess(Object entity, JSONObject row) {
        VipUserInfo userInfo = (VipUserInfo) entity;
        // A missing memberId is defaulted to "0" before the info is stored or cached.
        if (userInfo != null && userInfo.memberId == null) {
            userInfo.memberId = "0";
        }
        // The previous info is captured before being replaced, so the update task can tell whether
        // it changed.
        VipUserInfo tmpEntity = manager.userInfo;
        // A null or empty row leaves the previous info and JSON in place, discarding the parsed
        // entity.
        if (row != null && !row.isEmpty()) {
            manager.userInfo = userInfo;
            manager.userInfoJson = row;
        }

        // 在执行线程中通知监听器数据更新了
        if (manager.taskRunner != null) {
            // Listeners are told on a background thread; with no task runner, no notification
            // happens at all.
            manager.taskRunner.executeOnBackground(new UserInfoUpdateTask(this, tmpEntity));
        }

        // 把数据保存到缓存
        String json;
        // Serializes whatever the manager now holds, so after an empty row the older info is
        // written back to the cache.
        if (manager.userInfo != null) {
            try {
                json = JSON.toJSONString(manager.userInfo);
            } catch (Exception e) {
                // A serialization failure yields an empty string, which saveUserInfoToCache
                // ignores.
                json = "";
            }
        } else {
            json = "";
        }
        manager.saveUserInfoToCache(json);
    }

    @Override
    public void onError(Response response) {
        // Only MTOP error codes are considered for reporting, and network errors are excluded.
        if (response != null && Response.isMTOPError(response.retCode)) {
            // mtop 非networkError 需要上报
            if (!Response.isMTOPNetworkError(response.retCode)) {
                JSONObject object = new JSONObject();
                object.put("retCode", response.retCode);
                object.put("retMsg", response.retMsg);

                String retCode = response.retCode;
                // shouldAlarm gates each code; when it refuses, the error is only logged in debug
                // mode.
                if (AlarmReporter.shouldAlarm(retCode)) {
                    JSONObject json = new JSONObject();
                    json.put("from", from);
                    json.put("message", object);
                    // mtop is set to true so these reports can be told apart from the cache-load
                    // alarms.
                    json.put("mtop", true);
                    AlarmReporter.AlarmReporterHolder.instance.innerAlarm2("vip-info-exception", retCode, json);
                    if (DebugLogFlag.isDebugEnabled()) {
                        Log.e("[VIP][LOG]", "alarm() called with: tlog code = [" + retCode + "], json = [" + json + "]");
                    }
                } else if (DebugLogFlag.isDebugEnabled()) {
                    StringBuilder sb = MiscUtils.concatToBuilder("alarm() called with: ignore bizType = [", "vip-info-exception", "], code = [", retCode, "], from = [");
                    sb.append(from);
                    sb.append("], message = [");
                    sb.append(object);
                    sb.append("]");
                    Log.e("[VIP][LOG]", sb.toString());
                }
            }
        }

        // The caller's error callback also runs on a background task and is skipped when no task
        // runner exists.
        if (manager.taskRunner != null) {
            manager.taskRunner.executeOnBackground(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onUserInfoError(response);
                    }
                }
            });
        }
    }
}
