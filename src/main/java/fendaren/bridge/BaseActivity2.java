package fendaren.bridge;

import com.alibaba.fastjson.JSONObject;

/**
 * The page a template script runs for, attached to the script's evaluator as "ScriptBridge": it
 * takes the events the script sends and runs the script's answers on the UI thread.
 */
public interface BaseActivity2 {
    void dispatchEvent(String eventName, JSONObject params);

    void runOnUIThread(Runnable runnable);
}
