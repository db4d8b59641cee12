package common.props;

import java.util.Properties;

/**
 * Helpers for the property sets sent with analytics hits.
 */
public class PropertiesUtils {

    /** The helpers keep no state, so they can be used at any time. */
    public static boolean isReady() {
        return true;
    }

    /**
     * Sets key/value pairs given one after the other. A null key or value is skipped, since
     * Properties holds neither.
     */
    public static void setProps(Properties props, String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i] != null && keyValues[i + 1] != null) {
                props.setProperty(keyValues[i], keyValues[i + 1]);
            }
        }
    }

    /** Copies every entry of src into dst, replacing entries with the same key. */
    public static void mergeProps(Properties dst, Properties src) {
        if (src != null) {
            dst.putAll(src);
        }
    }

    public static String toLogString(Properties props) {
        if (props == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (String key : props.stringPropertyNames()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(props.getProperty(key));
        }
        return sb.append(']').toString();
    }
}
