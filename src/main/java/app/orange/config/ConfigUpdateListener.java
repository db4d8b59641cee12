package app.orange.config;

import java.util.Map;

/**
 * Told when a remote-config namespace it was registered for has new values; the map carries
 * "fromCache" ("true" when the values are the ones kept on the device).
 */
public interface ConfigUpdateListener {
    void onConfigUpdate(String namespace, Map<String, String> args);
}
