package app.velsaro.feature;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the latest value of each feature, and the listeners with the feature names each one
 * subscribed to (notified by the feature-write task).
 */
public class FeatureCenter {
    private static final FeatureCenter INSTANCE = new FeatureCenter();

    public final Map<String, FeatureObject> featureMap = new ConcurrentHashMap<>();
    public final Map<FeatureListener, List<String>> listenerMap = new ConcurrentHashMap<>();

    public static FeatureCenter getInstance() {
        return INSTANCE;
    }

    /** Stores the feature under its name, replacing the older value; a nameless one is ignored. */
    public void updateFeature(FeatureObject featureObject) {
        if (featureObject != null && featureObject.name != null) {
            featureMap.put(featureObject.name, featureObject);
        }
    }
}
