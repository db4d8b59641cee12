/*
 * Script-callable function that hands a named event and an optional JSON payload to the
 * BaseActivity2 stored under the evaluator extra "ScriptBridge".
 */
package fendaren.bridge;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;
import com.youku.android.tinyscript.Value;

public class BridgeEventFunction implements TinyScript.Callable {
    public final ReportManager owner;

    public BridgeEventFunction(ReportManager owner) {
        this.owner = owner;
    }

    @Override
    public Value call(Evaluator interpreter, Value[] params) {
        try {
            if (params == null || params.length < 1) {
                return null;
            }
            String eventName = params[0].stringVal;
            JSONObject jsonParams = null;
            // The payload is optional: with only one argument the event is dispatched with a null
            // JSONObject.
            if (params.length >= 2) {
                jsonParams = params[1].jsonVal;
            }
            Object bpObject = interpreter.getExtra("ScriptBridge");
            BaseActivity2 activity3 = null;
            // If the extra is missing or is not a BaseActivity2, the call does nothing; the
            // instanceof test covers the null case as well.
            if (bpObject != null ? bpObject instanceof BaseActivity2 : false) {
                activity3 = (BaseActivity2) bpObject;
            }
            if (activity3 != null) {
                activity3.dispatchEvent(eventName, jsonParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
