/*
 * ForecastCallback that DetailActionTrigger passes to SmartService.addActionEvent. Both success
 * and onFailure only cast the result to JSONObject and do nothing else, and the trigger argument
 * is not stored.
 */
package detail.zenmero.action;

import com.youku.smartpaysdk.service.SmartService;

import org.json.JSONObject;

public class DetailActionNoopCallback implements SmartService.ForecastCallback {
    public DetailActionNoopCallback(DetailActionTrigger trigger) {
    }

    @Override
    public void success(Object result) {
        JSONObject response = (JSONObject) result;
    }

    @Override
    public void onFailure(Object result) {
        JSONObject response = (JSONObject) result;
    }
}
