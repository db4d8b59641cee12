package app.dlna.proj;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one projection session: the options the caller passed (read when the
 * projection request is built, e.g. whether DRM is checked and the extra fields sent to the TV).
 */
public class DlnaConfig {
    public final Map<String, String> options;

    public DlnaConfig(Map<String, String> options) {
        this.options = options == null ? new HashMap<String, String>() : options;
    }
}
