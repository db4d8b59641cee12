/*
 * Handles the result of a search forecast. On success it forwards the result's extendParams to
 * SmartService as a custom search action event; on failure it logs the result. A null result or
 * one without extendParams is ignored.
 */
package app.text.expand;

import android.util.Log;

import com.youku.smartpaysdk.service.SmartService;
import com.youku.smartpaysdk.service.SmartService.ForecastCallback;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;

public final class SearchSmartCallback implements ForecastCallback {
    @Override
    public void onFailure(Object obj) {
        Log.e("SearchSmartUtils", "triggerSearchAction model run error：" + ((JSONObject) obj).toString());
    }

    @Override
    public void success(Object obj) {
        JSONObject result = (JSONObject) obj;
        if (result != null) {
            try {
                if (!result.has("extendParams")) {
                    return;
                }
                JSONObject extendParams = result.getJSONObject("extendParams");
                JSONObject actionEvent = new JSONObject();
                actionEvent.put("biz", "search");
                actionEvent.put("behaviorType", "custom");
                actionEvent.put("behaviorDimension", "search_crm_retain_forecast_action");
                actionEvent.put("dimensionValue", "1");
                // extendParams is sent as a JSON string rather than as a nested object.
                actionEvent.put("extendParams", extendParams.toString());
                // The outcome of this follow-up call goes to SilentSmartCallback.
                SmartService.addActionEvent(actionEvent.toString(), new SilentSmartCallback(this));
            } catch (Exception e) {
                MiscUtils.logException(e, MiscUtils.newBuilder("triggerSearchAction："), "SearchSmartUtils");
            }
        }
    }
}
