/*
 * Callback given to SmartService.addActionEvent by VipTabSmartUtils to receive the action event's
 * success and failure results.
 */
package app.vip.tabsmart;

import com.youku.smartpaysdk.service.SmartService;

import org.json.JSONObject;

/**
 * 用户事件回调监听
 */
public class SmartActionCallback implements SmartService.ForecastCallback {
    /**
     * The outer instance is accepted but not stored.
     */
    public SmartActionCallback(VipTabSmartUtils outer) {
    }

    @Override // com.youku.smartpaysdk.service.SmartService.ForecastCallback
    public void onFailure(Object errorJson) {
        JSONObject errorJsonObject = (JSONObject) errorJson;
    }

    @Override // com.youku.smartpaysdk.service.SmartService.ForecastCallback
    public void success(Object result) {
        JSONObject resultJson = (JSONObject) result;
    }
}
