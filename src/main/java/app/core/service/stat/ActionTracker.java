package app.core.service.stat;

import java.util.Map;

/**
 * Service that records a user action: its name, a description, extra args (or null) and its spm.
 */
public interface ActionTracker {
    void track(String action, String description, Map<String, String> args, String spm);
}
