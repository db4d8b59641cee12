/*
 * Copies the action type, image and text strings out of a JSON object into public fields, passing
 * null as the default for each lookup through the shared optional-value helper.
 */
package c.q0.u0.action.config;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

public class ActionConfig {
    public String actionText;
    public String actionType;
    public String actionWebp;

    public ActionConfig(JSONObject data) {
        this.actionType = DebugModule.optString(data, "actionType", null);
        this.actionWebp = DebugModule.optString(data, "actionWebp", null);
        this.actionText = DebugModule.optString(data, "actionText", null);
        DebugModule.optInt(data, "actionDuration", 5000);
    }
}
