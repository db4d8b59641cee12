package app.velsaro.feature;

/** Told when a feature it subscribed to gets a new value. */
public interface FeatureListener {
    void onFeatureChanged(String featureName, FeatureObject featureObject);
}
