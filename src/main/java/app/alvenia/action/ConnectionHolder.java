package app.alvenia.action;

import com.alibaba.fastjson.JSONObject;

/**
 * The uiAction work of an op, run on the main thread: the uiAction's changeData (when it is an
 * object that has one) is merged into the card's data, then the card is refreshed from its data,
 * which now also holds the login state.
 */
public class ConnectionHolder implements Runnable {

    public final GaiaXOPHelper owner;
    public final JSONObject uiOp;

    public ConnectionHolder(GaiaXOPHelper owner, JSONObject uiOp) {
        this.owner = owner;
        this.uiOp = uiOp;
    }

    @Override
    public void run() {
        Object uiAction = uiOp == null ? null : uiOp.get("uiAction");
        JSONObject changeData = uiAction instanceof JSONObject ? ((JSONObject) uiAction).getJSONObject("changeData") : null;
        if (changeData != null) {
            owner.mergeChangeData(uiOp, changeData);
        }
        if (owner.scriptEvaluator != null) {
            owner.refreshComponent(owner.scriptEvaluator);
        }
    }
}
