package app.shared.core.utils.common.props;

import java.util.Properties;

/**
 * Null-safe writes to Properties, which refuse null keys and values.
 */
public class PropertiesUtils {

    /** Stores the value; a null key or value is skipped. */
    public static void put(Properties properties, String key, String value) {
        if (properties != null && key != null && value != null) {
            properties.put(key, value);
        }
    }
}
