package velsaro.compute;

import android.text.TextUtils;

import app.velsaro.task.TaskCallback;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.behavix.task.BehaviXTaskType;

import java.util.Map;

/**
 * A behaviour task: built from a trigger's params, run once by the task manager. Its config (the
 * "config" entry of the params) names what to run and the condition under which it runs.
 */
public abstract class VelsaRoBaseTask {
    public final BehaviXTaskType taskType;
    public final Map<String, Object> taskParams;
    public final TaskCallback callback;
    public JSONObject config;

    protected VelsaRoBaseTask(BehaviXTaskType taskType, Map<String, Object> taskParams, TaskCallback callback) {
        this.taskType = taskType;
        this.taskParams = taskParams;
        this.callback = callback;
        Object cfg = taskParams != null ? taskParams.get("config") : null;
        if (cfg instanceof JSONObject) {
            config = (JSONObject) cfg;
        } else if (cfg instanceof String && !TextUtils.isEmpty((String) cfg)) {
            try {
                config = JSONObject.parseObject((String) cfg);
            } catch (Exception e) {
                config = null;
            }
        }
    }

    public abstract void execute();

    /**
     * The config's "condition" object maps a param name to the value it must have, e.g.
     * {"scene":"Page_Detail"}. No condition passes; a missing param or another value fails.
     */
    public boolean checkCondition() {
        if (config == null) {
            return false;
        }
        JSONObject condition = config.getJSONObject("condition");
        if (condition == null || condition.isEmpty()) {
            return true;
        }
        if (taskParams == null) {
            return false;
        }
        for (Map.Entry<String, Object> entry : condition.entrySet()) {
            Object actual = taskParams.get(entry.getKey());
            if (actual == null || !TextUtils.equals(String.valueOf(entry.getValue()), String.valueOf(actual))) {
                return false;
            }
        }
        return true;
    }
}
