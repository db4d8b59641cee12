/*
 * Sends an Action to a service as a "doAction" call scoped to the container, and reads an Action
 * out of a JSON object by key. invokeAction returns early on null input, and also when
 * ToastUtil2.isIntervalPassed(300) reports that the interval has not passed, which filters out
 * repeated taps.
 */
package app.child.alvenia;

import app.action.ActionRouter2;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.toast.ToastUtil2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class ActionUtils extends ActionRouter2 {
    public static void invokeAction(IService sv, Action action) {
        if (action == null || sv == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("ActionUtils", "doAction return directly, action or service is null");
            }
            return;
        }

        //avoid quick click
        if (!ToastUtil2.isIntervalPassed(300))
            return;

        // The service call gets the action under "actionDTO" and the fixed scope "container" as
        // its arguments.
        HashMap hashMap = new HashMap(4);
        hashMap.put("actionDTO", action);
        hashMap.put("targetScope", "container");
        sv.invokeService("doAction", hashMap);
    }

    public static Action parseAction(JSONObject data, String key) {
        Action action = null;
        // A missing key returns null, but data itself must not be null.
        if (data.containsKey(key)) {
            action = Action.formatAction(data.getJSONObject(key));
        }
        return action;
    }
}
