/*
 * Triggers a configured model run for a UT event. The constructor builds triggerParams from the
 * ut_task_params map. execute picks an alias request job or a direct request job from config and
 * submits it to TaskExecutor.
 */
package app.velsaro.task.feature;

import android.text.TextUtils;

import app.velsaro.job.TaskExecutor;
import velsaro.compute.VelsaRoBaseTask;
import app.velsaro.task.TaskCallback;
import app.common.helpers.MiscUtils;

import com.taobao.android.behavix.task.BehaviXTaskType;

import java.util.Map;

public class UtModelTask extends VelsaRoBaseTask {
    public Map<String, Object> triggerParams;

    public UtModelTask(BehaviXTaskType taskType, Map<String, Object> taskParams, TaskCallback callback) {
        super(taskType, taskParams, null);

        if (taskParams != null) {
            Map<String, Object> params = MiscUtils.mapOf("triggerFrom", "VelsaRo", "triggerType", "UT");
            String userId = "";
            params.put("userId", userId);
            // ut_task_params is merged after the defaults, so its entries can overwrite
            // triggerFrom, triggerType and the empty userId.
            Map<String, Object> curParams = (Map<String, Object>)this.taskParams.get("ut_task_params");
            if (curParams != null) {
                params.putAll(curParams);
            }
            triggerParams = params;
        }
    }

    @Override
    public void execute() {
        Map<String, Object> params = triggerParams;
        // Unlike ModelTask, execute does not call checkCondition. Only a null config or an empty
        // model name stops it.
        if (config == null) {
            return;
        }
        boolean isAlias = config.getBooleanValue("isAlias");
        String modelName = config.getString("name");

        if (TextUtils.isEmpty(modelName)) {
            return;
        }

        if (isAlias) {
            TaskExecutor.getInstance().submit(new UtAliasModelRequestTask(this, "UTmodelAliasTask", "VelsaRo", modelName, params));
        } else {
            TaskExecutor.getInstance().submit(new UtModelRequestTask(this, "UTmodelTask", "VelsaRo", modelName, params));
        }
    }
}
