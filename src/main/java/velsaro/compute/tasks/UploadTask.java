package velsaro.compute.tasks;

import android.text.TextUtils;

import app.velsaro.task.TaskCallback;

import com.alibaba.fastjson.JSON;
import com.taobao.android.behavix.task.BehaviXTaskType;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

import velsaro.compute.VelsaRoBaseTask;

/**
 * Uploads the trigger's params as one UT custom event, named by the config's "name" (default
 * "VelsaRo_upload"), when the config's condition holds. Each param is one property; values that
 * are not text are sent as JSON.
 */
public class UploadTask extends VelsaRoBaseTask {

    public UploadTask(BehaviXTaskType taskType, Map<String, Object> taskParams, TaskCallback callback) {
        super(taskType, taskParams, callback);
    }

    @Override
    public void execute() {
        if (!checkCondition()) {
            return;
        }
        String eventName = config.getString("name");
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(
                TextUtils.isEmpty(eventName) ? "VelsaRo_upload" : eventName);
        builder.setEventPage("VelsaRo");
        Map<String, String> properties = new HashMap<>();
        if (taskParams != null) {
            for (Map.Entry<String, Object> entry : taskParams.entrySet()) {
                Object value = entry.getValue();
                if (value != null && !"config".equals(entry.getKey())) {
                    properties.put(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
                }
            }
        }
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
