/*
 * Methods exposed to WebView JavaScript. Each returns a JSON string with a code (1 for success,
 * negative for failure) and a msg.
 */
package app.step.bridge;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.core.context.holder.AppContextHolder;
import app.logging.core.Logger2;
import app.video.step.util.FeatureSwitch;

import com.alibaba.fastjson.JSONObject;
import com.youku.pedometer.service.StepService;

public class StepJsBridge {

    @JavascriptInterface
    public String isSupportStepCountSensor() {
        JSONObject body = new JSONObject();
        // Starting StepService is part of the check. If starting it throws, the page gets the same
        // -1 answer as a device with no step counter.
        if (FeatureSwitch.hasStepCounter(AppContextHolder.context)) {
            try {
                AppContextHolder.context.startService(
                        new Intent(AppContextHolder.context, StepService.class));
                body.put("msg", "Device has STEP COUNTER.");
                body.put("code", 1);
            } catch (Exception e) {
                body.put("msg", "Device does not support.");
                body.put("code", -1);

            }
        } else {
            body.put("msg", "Device does not support.");
            body.put("code", -1);
        }
        String message = "isSupportStepCountSensor" + body;
        boolean debug = Logger2.DEBUG;
        // Returned as text, since a JavascriptInterface method passes strings back to the page.
        return body.toJSONString();
    }

    @JavascriptInterface
    public String postStepData() {
        JSONObject body = new JSONObject();
        try {
            // Only the login state is reported here. -2 covers an exception thrown by the check
            // itself.
            if (FeatureSwitch.isLoggedIn()) {
                body.put("code", 1);
                body.put("msg", "SUCCESS");
            } else {
                body.put("code", -1);
                body.put("msg", "NOT LOGIN");
            }
        } catch (Exception e) {
            body.put("code", -2);
            body.put("msg", "UNKNOWN ERROR");
        }
        String message = "postStepData" + body;
        boolean debug = Logger2.DEBUG;
        return body.toJSONString();
    }

}
