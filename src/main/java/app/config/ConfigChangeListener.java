package app.config;

import java.util.Map;

/**
 * Hears the update of a remote config group; args holds the update's extras (e.g. "fromCache").
 */
public interface ConfigChangeListener {
    void onConfigUpdate(String group, Map<String, String> args);
}
