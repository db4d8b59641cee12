/*
 * Forecast callback for the VIP tab. When a forecast result carries extendParams, it reports a
 * custom viptab retain-forecast action event to SmartService with those parameters. Failures are
 * logged.
 */
package app.vip.tabsmart;

import android.util.Log;

import app.common.helpers.MiscUtils;

import com.youku.smartpaysdk.service.SmartService;

import org.json.JSONObject;

/**
 * VIAP TAB页面智能化
 */
public final class VipTabSmartUtils implements SmartService.ForecastCallback {

    @Override
    public void onFailure(Object obj) {
        JSONObject errorJson = (JSONObject) obj;
        Log.e("VipTabSmartUtils", "triggerVipTabAction model run error：" + errorJson.toString());
    }

    @Override
    public void success(Object obj) {
        JSONObject returnedJson = (JSONObject) obj;
        // A null result or one without extendParams sends no action event.
        if (returnedJson != null) {
            try {
                if (returnedJson.has("extendParams")) {
                    JSONObject targetRetJson = returnedJson.getJSONObject("extendParams");

                    JSONObject actionJson = new JSONObject();
                    actionJson.put("biz", "viptab");
                    actionJson.put("behaviorType", "custom");
                    actionJson.put("behaviorDimension", "viptab_crm_retain_forecast_action");
                    actionJson.put("dimensionValue", "1");
                    // extendParams is embedded as a JSON string, not as a nested object; e.g.
                    // {"a":1} becomes the value "{\"a\":1}".
                    actionJson.put("extendParams", targetRetJson.toString());
                    // The whole action is sent as a string, and its outcome goes to a new
                    // SmartActionCallback.
                    SmartService.addActionEvent(actionJson.toString(), new SmartActionCallback(this));
                }
            } catch (Exception e) {
                // Catches the org.json exceptions thrown when extendParams is not an object, and
                // logs them.
                MiscUtils.logException(e, MiscUtils.newBuilder("triggerVipTabAction："), "VipTabSmartUtils");
            }
        }
    }
}
