package app.login.track.bind;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Binds a card's tracking data (pageName, arg1, spm, track_info ...) to its view for the automatic
 * exposure and click reports.
 */
public class FeatureSwitch {
    public static void bindTracker(View view, JSONObject trackData, String trackerType) {
        if (view == null || trackData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : trackData.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        ServiceFacade.bindTracker(view, params, trackerType);
    }
}
