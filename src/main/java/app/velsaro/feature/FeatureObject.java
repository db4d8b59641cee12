package app.velsaro.feature;

import java.util.Map;

/** A named feature value (e.g. "ipv") that tasks publish and listeners read. */
public class FeatureObject {
    public String name;
    public Map<String, Object> data;
}
