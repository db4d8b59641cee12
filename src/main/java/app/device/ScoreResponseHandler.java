/*
 * Handles the network reply that carries this device's score and level. After checking that APM
 * has a net fetcher and an application, it parses the JSON. It then stores the score, level, scene
 * rules and update time in shared preferences and passes the level and parsed rules to
 * DeviceEvaluator. Any failure records today's date under an error key, and once that key holds
 * today's date, every later reply that day is ignored.
 */
package app.device;

import android.content.SharedPreferences;
import android.text.TextUtils;

import appbundle.env.ApmUtils;

import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.apm.core.net.NetFetchDataResponseBean;

import java.util.Map;

import org.json.JSONObject;

import apm.net.fetch.FetchCallback;
import app.common.helpers.MiscUtils;

public final class ScoreResponseHandler implements FetchCallback {
    @Override
    public void handleResponse(NetFetchDataResponseBean mFetchDataBean) {
        //必须有网络模块
        if (APM.instance.netFetcher() == null
            || APM.instance.getApplication() == null) {
            ApmUtils.debugLog("ykApm", "handleResponse Yk DeviceEvaluator must init! return!");
            return;
        }
        //每天只标记1次错误
        if (ApmUtils.isTodayRecorded("ykapm_net_device_score_mark_error")) {
            ApmUtils.debugLog("ykApm", "handleResponse hasMarkToday return!");
            return;
        }
        if (!mFetchDataBean.isSuccess || TextUtils.isEmpty(mFetchDataBean.mResponseData)) {
            ApmUtils.debugLog("ykApm", "handleResponse net request fail!");
            ApmUtils.putTodayDate("ykapm_net_device_score_mark_error");
            return;
        }
        //解析数据
        try {
            JSONObject jsonObject = new JSONObject(mFetchDataBean.mResponseData);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                // optInt gives 0 for a missing errorCode, which falls into the error branch; a
                // reply without a data object writes nothing and marks no error.
                int errorCode = data.optInt("errorCode");
                if (errorCode == 200) {
                    JSONObject model = data.optJSONObject("model");
                    // -1 marks a missing field; for a model with score 85 and deviceLevel 1 but no
                    // rules, 85 and 1 are stored and the evaluator is notified with a null rule
                    // map.
                    int score = -1;
                    int detectStatus = -1;
                    String rules = "";
                    if (model != null) {
                        rules = model.optString("scenesDeviceLevelRule", "");
                        score = model.optInt("score", -1);
                        detectStatus = model.optInt("deviceLevel", -1);
                    }
                    if (score >= 0) {
                        ApmUtils.putPrefInt("ykapm_net_device_score", score);
                    }
                    Map<String, DeviceEvaluator.DeviceLevel> scenesDeviceLevelRule = null;
                    if (!TextUtils.isEmpty(rules)) {
                        // Each preference write sits in its own try, so a failed write still lets
                        // the rules be parsed and the level be notified.
                        try {
                            SharedPreferences.Editor editor = ApmUtils.getSharePrefEditor();
                            if (editor != null) {
                                editor.putString("ykapm_net_scenes_device_level_rule", rules).apply();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        scenesDeviceLevelRule = DeviceEvaluator.generateScenesDeviceLevelRuleFromStr(rules);
                    }
                    // Level 0 is valid and is stored and notified; only a negative or missing
                    // level skips both.
                    if (detectStatus >= 0) {
                        ApmUtils.putPrefInt("ykapm_net_device_level", detectStatus);
                        DeviceEvaluator.instance.notifyEvaluator(DeviceEvaluator.Status.NETWORK, detectStatus, scenesDeviceLevelRule);
                    }
                    // The update time is written whenever errorCode is 200, even if the model was
                    // missing.
                    long lastTime = System.currentTimeMillis();
                    try {
                        SharedPreferences.Editor editor = ApmUtils.getSharePrefEditor();
                        if (editor != null) {
                            editor.putLong("ykapm_net_device_score_last_updatetime", lastTime).apply();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    ApmUtils.debugLog("ykApm", "handleResponse request error！");
                    ApmUtils.putTodayDate("ykapm_net_device_score_mark_error");
                }
            }
        } catch (Throwable e) {
            // Parse errors, including a body that is not JSON, also use up the day's single error
            // mark.
            ApmUtils.putTodayDate("ykapm_net_device_score_mark_error");
            if (APM.instance.isDebug()) {
                MiscUtils.logError(e, new StringBuilder("handleResponse error: "), "ykApm");
            }
        }
    }
}
