package app.platform.responsive.config;

import java.util.HashSet;
import java.util.Set;

/**
 * Picture-in-picture settings of the responsive layout, held by FoldManager.
 */
public class PipConfig {
    public final Set<Integer> enabledTypes = new HashSet<>();

    public boolean isEnabled(int type) {
        return enabledTypes.contains(type);
    }
}
