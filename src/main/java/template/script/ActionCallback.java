/*
 * Handles action callbacks: on a router event it forwards the nested "action" object of the data
 * it was built with to the script bridge's handleAction, and play and layer events do nothing.
 */
package template.script;

import com.alibaba.fastjson.JSONObject;

import app.alvenia.action.GaiaXOPHelper;

public class ActionCallback implements GaiaXOPHelper.ActionCallback {
    public final TemplateBinder.ScriptBridge bridge;
    public final JSONObject actionData;

    public ActionCallback(TemplateBinder.ScriptBridge bridge, JSONObject actionData) {
        this.bridge = bridge;
        this.actionData = actionData;
    }

    @Override
    public void onPlay() {
        //空实现
    }

    @Override
    public void onRouterEvent() {
        // If the data or its action object is missing, the call is skipped.
        if (actionData != null) {
            JSONObject action = actionData.getJSONObject("action");
            if (action != null) {
                bridge.handleAction(action);
            }
        }

    }

    @Override
    public void onLayerEvent() {
        //空实现
    }
}
