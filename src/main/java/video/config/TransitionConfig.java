package video.config;

import android.content.Context;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.context.holder.AppContextHolder;

/**
 * A group of remote switches (one config namespace). Switches are strings: "1" or "true" is on.
 */
public class TransitionConfig {

    private final String groupName;

    /** Values read so far, by key. */
    public final Map<String, String> configMap = new ConcurrentHashMap<>();

    /** The namespace of the efficient-preload switches. */
    public final String efficientGroup = "feed_efficient_config";

    /** The namespace of the feature switches of the feed pages. */
    public final String featureGroup = "feed_feature_config";

    /** The namespace this config's own switches are read from (its group). */
    public final String defaults;

    public TransitionConfig(String groupName) {
        this.groupName = groupName;
        this.defaults = groupName;
    }

    public Context getContext() {
        return AppContextHolder.context;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getNamespace() {
        return groupName;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return OrangeConfigImpl.a.getConfig(namespace, key, defaultValue);
    }

    /** A switch of the namespace; same reading as getBoolean. */
    public boolean getFlag(String namespace, String key, String defaultValue) {
        return getBoolean(namespace, key, defaultValue);
    }

    public boolean getBoolean(String namespace, String key, String defaultValue) {
        return isOn(getConfig(namespace, key, defaultValue));
    }

    /** The switch of this group, or defaultValue when it is missing or not a number. */
    public int getInt(String key, int defaultValue) {
        String value = getConfig(groupName, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value of namespace's key, or defaultValue when it is missing or not a number. */
    public int getInt(String namespace, String key, int defaultValue) {
        String value = getConfig(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Same as {@link #matchesValue(String, String, String)}. */
    public boolean isConfigEqual(String namespace, String key, String value) {
        return matchesValue(namespace, key, value);
    }

    /** True when namespace's key is configured and equals value. */
    public boolean matchesValue(String namespace, String key, String value) {
        String configured = getConfig(namespace, key, null);
        return configured != null && configured.equals(value);
    }

    /**
     * True when this group's "noPlayHistory" switch is on: plays then neither read nor write the
     * play history.
     */
    public boolean isAllowed() {
        return getBoolean(groupName, "noPlayHistory", "0");
    }

    /** This group's key, null when it is not configured. */
    public String getConfig(String key) {
        return getConfig(groupName, key, null);
    }

    /** The value of namespace's key, or defaultValue when it is missing or not a number. */
    public float getFloat(String namespace, String key, float defaultValue) {
        String value = getConfig(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Whether this group's key, a comma-separated list (defaultList when not configured), holds
     * value.
     */
    public boolean containsValue(String key, String value, String defaultList) {
        String list = getConfig(groupName, key, defaultList);
        if (list == null || value == null) {
            return false;
        }
        for (String item : list.split(",")) {
            if (value.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }

    /** True when this group's key (defaultValue when it is not configured) equals onValue. */
    public boolean isSwitchOn(String key, String onValue, String defaultValue) {
        String value = getConfig(groupName, key, defaultValue);
        return onValue != null && onValue.equals(value);
    }

    /** True when this group's key is "1" or "true" (off when it is not configured). */
    public boolean isSwitchOn(String key) {
        return isOn(getConfig(groupName, key, "0"));
    }

    /** The switch of this group, read once into map and kept there. */
    public boolean getBooleanConfig(Map<String, String> map, String key, String defaultValue) {
        String value = map.get(key);
        if (value == null) {
            value = getConfig(groupName, key, defaultValue);
            if (value != null) {
                map.put(key, value);
            }
        }
        return isOn(value);
    }

    private static boolean isOn(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
