/*
 * Stores an incoming feature and pushes it to subscribers. execute reads a FeatureObject from
 * taskParams under "featureObject" and writes it to FeatureCenter. It then walks FeatureCenter's
 * listenerMap, where each key is a FeatureListener and each value a list of feature names.
 * onFeatureChanged is called on every listener whose list holds this feature's name.
 */
package app.velsaro.task.feature;

import app.velsaro.feature.FeatureCenter;
import app.velsaro.feature.FeatureListener;
import app.velsaro.feature.FeatureObject;
import velsaro.compute.VelsaRoBaseTask;
import app.velsaro.task.TaskCallback;

import com.taobao.android.behavix.task.BehaviXTaskType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureDispatchTask extends VelsaRoBaseTask {
    public FeatureDispatchTask(BehaviXTaskType taskType, Map<String, Object> taskParams, TaskCallback callback) {
        super(taskType, taskParams, null);
    }

    @Override
    public void execute() {
        if (taskParams == null) {
            return;
        }

        FeatureObject featureObject = (FeatureObject) taskParams.get("featureObject");
        if (featureObject == null) {
            return;
        }
        FeatureCenter.getInstance().updateFeature(featureObject);

        FeatureCenter featureCenter = FeatureCenter.getInstance();
        // The loop below iterates a HashMap copy of listenerMap, so listeners added or removed
        // during onFeatureChanged do not disturb this pass.
        String featureName = featureObject.name;
        // notify every listener subscribed to this feature name
        for (Map.Entry entry : new HashMap<>(featureCenter.listenerMap).entrySet()) {
            List featureNames = (List) entry.getValue();
            // Null or empty name lists are skipped before the contains lookup.
            if (featureNames != null && featureNames.size() > 0 && featureNames.contains(featureName)) {
                FeatureListener listener = (FeatureListener) entry.getKey();
                if (listener != null) {
                    listener.onFeatureChanged(featureName, featureObject);
                }
            }
        }
    }
}
