/*
 * Receives the result of a SmartService forecast and, on success, reports a follow-up action event
 * built from it. When the response carries extendParams, the show id, show type, video id and pay
 * type given to the constructor are added there as event_context. The whole object is then
 * serialized into a custom detail event, which is sent through SmartService.addActionEvent with a
 * DetailActionNoopCallback. Failures are only logged with the response text.
 */
package detail.zenmero.action;

import android.util.Log;

import com.youku.smartpaysdk.service.SmartService;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;

public final class DetailActionTrigger implements SmartService.ForecastCallback {
    public final String videoId;
    public final String showId;
    public final String showType;
    public final String payType;

    @Override
    public void onFailure(Object result) {
        JSONObject response = (JSONObject) result;
        Log.e("DetailSmartUtils", MiscUtils.startBuilder("triggerDetailAction model run error：").append(response.toString()).toString());
    }

    @Override
    public void success(Object result) {
        JSONObject response = (JSONObject) result;
        if(response != null) {
            try {
                // A response without extendParams sends no event.
                if(response.has("extendParams")) {
                    JSONObject extendParams = response.getJSONObject("extendParams");
                    if(extendParams != null) {
                        JSONObject eventContext = new JSONObject();
                        eventContext.put("showId", this.showId);
                        eventContext.put("showType", this.showType);
                        eventContext.put("videoId", this.videoId);
                        eventContext.put("payType", this.payType);
                        extendParams.put("event_context", eventContext);
                    }

                    JSONObject event = new JSONObject();
                    event.put("biz", "detail");
                    event.put("behaviorType", "custom");
                    event.put("behaviorDimension", "detail_crm_retain_forecast_action");
                    event.put("dimensionValue", "1");
                    // extendParams is sent as a serialized string, not as a nested object.
                    event.put("extendParams", extendParams.toString());
                    SmartService.addActionEvent(event.toString(), new DetailActionNoopCallback(this));
                }
            } catch (Exception e) {
                // Any JSON error, such as extendParams not being an object, is logged here, and no
                // event is sent.
                MiscUtils.logException(e, MiscUtils.startBuilder("triggerDetailAction："), "DetailSmartUtils");
            }
        }

    }

    public DetailActionTrigger(String showId, String showType, String videoId, String payType) {
        this.showId = showId;
        this.showType = showType;
        this.videoId = videoId;
        this.payType = payType;
    }
}
