/*
 * Receives SmartService results for the action event sent by SearchSmartCallback and discards
 * them. Both callbacks only cast the result, and the constructor keeps no reference to its
 * argument.
 */
package app.text.expand;

import com.youku.smartpaysdk.service.SmartService.ForecastCallback;

import org.json.JSONObject;

public class SilentSmartCallback implements ForecastCallback {
    public SilentSmartCallback(SearchSmartCallback searchSmartCallback) {
    }

    @Override
    public void onFailure(Object obj) {
        JSONObject result = (JSONObject) obj;
    }

    @Override
    public void success(Object obj) {
        JSONObject result = (JSONObject) obj;
    }
}
