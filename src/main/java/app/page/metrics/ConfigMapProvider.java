package app.page.metrics;

import java.util.Map;

/**
 * Provides a config map.
 */
public interface ConfigMapProvider {
    /**
     * Callers should not assume the returned map is shared or copied.
     */
    Map<String, String> getConfigMap();
}
