/*
 * Triggers a configured model run for a behavior event. The constructor builds triggerParams once
 * from taskParams, adding the trigger markers and the event node's track parameters. execute later
 * reads the model name and isAlias from config. It then submits either an alias request job or a
 * direct request job to TaskExecutor with those parameters.
 */
package app.velsaro.task.feature;

import android.text.TextUtils;

import velsaro.config.VelsaRoConfig;
import app.velsaro.job.TaskExecutor;
import app.velsaro.node.BaseNode;
import app.velsaro.node.UserActionNode;
import velsaro.compute.VelsaRoBaseTask;
import app.velsaro.task.TaskCallback;

import com.taobao.android.behavix.task.BehaviXTaskType;

import java.util.HashMap;
import java.util.Map;

public class ModelTask extends VelsaRoBaseTask {
    /**
     * Stays null when the task was built with null taskParams.
     */
    public Map<String, Object> triggerParams;

    public ModelTask(BehaviXTaskType taskType, Map<String, Object> taskParams, TaskCallback callback) {
        super(taskType, taskParams, null);

        if (taskParams != null) {
            Map<String, Object> params = new HashMap<>();

            Map<String, Object> trackParams = null;
            // Only one node type is read: userActionNode when user action mode is enabled,
            // otherwise baseNode when base node mode is enabled. With neither mode enabled, no
            // track parameters are added.
            if (VelsaRoConfig.isUserActionEnabled()) {
                UserActionNode userActionNode = (UserActionNode)this.taskParams.get("userActionNode");
                if (userActionNode != null) {
                    trackParams = userActionNode.trackParams;
                }
            } else if (VelsaRoConfig.isBaseNodeEnabled()) {
                BaseNode baseNode = (BaseNode)this.taskParams.get("baseNode");
                if (baseNode != null) {
                    trackParams = baseNode.trackParams;
                }
            }

            params.put("triggerFrom", "VelsaRo");
            params.put("triggerType", "behavior");
            if (trackParams != null) {
                // Track parameters are merged after the two trigger keys, so they can overwrite
                // triggerFrom and triggerType.
                params.putAll(trackParams);
            }
            String userId = "";
            // userId is put after the merge, so it is always the empty string, whatever the track
            // parameters held.
            params.put("userId", userId);
            triggerParams = params;
        }
    }

    @Override
    public void execute() {
        Map<String, Object> params = triggerParams;
        // With no config, a failed condition check or an empty model name, no job is submitted.
        if (config == null) {
            return;
        }
        if (!checkCondition()) {
            return;
        }

        boolean isAlias = config.getBooleanValue("isAlias");
        String modelName = config.getString("name");
        if (TextUtils.isEmpty(modelName)) {
            return;
        }

        if (isAlias) {
            TaskExecutor.getInstance().submit(new AliasModelRequestTask(this, "modelAliasTask", "VelsaRo", modelName, params));
        } else {
            TaskExecutor.getInstance().submit(new ModelRequestTask(this, "modelTask", "VelsaRo", modelName, params));
        }
    }
}
