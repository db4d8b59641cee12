/*
 * Resolves a string setting by searching up a chain of levels: the item, its component, that
 * component's module, and the module's container. Each level checks two sources in turn: the
 * property's own config object, then the "config" child of the property's data. A miss at any
 * level is carried as the shared sentinel, so the caller's default is applied once, after every
 * level has failed.
 */
package app.log3;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;

import java.util.UUID;

public class ConfigLookup {
    // Random sentinel marking a key that was not found on a level
    public static final String notFoundToken = MiscUtils.startBuilder("NOT_FOUND_TOKEN_").append(UUID.randomUUID()).toString();

    /**
     * Looks in the component property's config first, then in the "config" object nested in its
     * data. A key that is present wins even when it holds JSON null; that comes back as null
     * rather than defaultValue. A null component, a null property or an empty key goes straight to
     * defaultValue.
     */
    public static String getPropertyString(ModuleComponent component, String key, String defaultValue) {
        String value;
        JSONObject config;
        if (component != null && component.getProperty() != null && !TextUtils.isEmpty(key)) {
            config = component.getProperty().getConfig();
            if (config != null && config.containsKey(key)) {
                value = config.getString(key);
            } else {
                config = getConfigObject(component.getProperty().data);
                if (config != null && config.containsKey(key)) {
                    value = config.getString(key);
                } else {
                    value = defaultValue;
                }
            }
        } else {
            value = defaultValue;
        }

        return value;
    }

    /** Same lookup as getConfigString: the item's config value for key, "" when absent. */
    public static String getConfigValue(ComponentItem component, String key) {
        return getConfigString(component, key);
    }

    /**
     * The default is the empty string, so callers cannot tell a missing key from one set to "".
     */
    public static String getConfigString(ComponentItem component, String key) {
        return getConfigStringOrDefault(component, key, "");
    }

    // Looks the key up on the item, then on its component, module and container
    public static String getConfigStringOrDefault(ComponentItem component, String key, String defaultValue) {
        // Starting from the sentinel lets every miss below, including a null item or an empty key,
        // fall through to the outer levels instead of returning early.
        String value = notFoundToken;

        JSONObject config;
        if (component != null && component.getProperty() != null && !TextUtils.isEmpty(key)) {
            config = component.getProperty().getConfig();
            if (config != null && config.containsKey(key)) {
                value = config.getString(key);
            } else {
                config = getConfigObject(component.getProperty().data);
                if (config != null && config.containsKey(key)) {
                    value = config.getString(key);
                } else {
                    value = notFoundToken;
                }
            }
        } else {
            value = notFoundToken;
        }

        // Each higher level is queried with the sentinel as its own default, so the search stops
        // at the first level that has the key. For example, if "title" is absent from the item and
        // its component but set to "A" in the module's config, getModuleString returns "A" and the
        // container is never read.
        if (notFoundToken.equals(value) && component != null) {
            value = getPropertyString(component.getComponent(), key, notFoundToken);
            if (notFoundToken.equals(value) && component.getComponent() != null) {
                value = getModuleString(component.getComponent().getModule(), key, notFoundToken);
                if (notFoundToken.equals(value) && component.getComponent().getModule() != null) {
                    value = getContainerString(component.getComponent().getModule().getContainer(), key, notFoundToken);
                }
            }
        }

        // Only here does defaultValue replace the sentinel, so the sentinel is never returned to
        // callers.
        if (notFoundToken.equals(value)) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Returns the "config" child of a property's data object, or null when data is null.
     */
    public static JSONObject getConfigObject(JSONObject data) {
        return data != null ? data.getJSONObject("config") : null;
    }

    /**
     * Same two-source lookup as getPropertyString, applied to a module's property as the third
     * level of the chain.
     */
    public static String getModuleString(IModule module, String key, String defaultValue) {
        String value;
        if (module != null && module.getProperty() != null && !TextUtils.isEmpty(key)) {
            JSONObject config = module.getProperty().getConfig();
            if (config != null && config.containsKey(key)) {
                value = config.getString(key);
            } else {
                config = getConfigObject(module.getProperty().data);
                if (config != null && config.containsKey(key)) {
                    value = config.getString(key);
                } else {
                    value = defaultValue;
                }
            }
        } else {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Same two-source lookup applied to the page container's property, the last level tried by
     * getConfigStringOrDefault.
     */
    public static String getContainerString(PageHost page, String key, String defaultValue) {
        String value;
        if (page != null && page.getProperty() != null && !TextUtils.isEmpty(key)) {
            JSONObject config = page.getProperty().getConfig();
            if (config != null && config.containsKey(key)) {
                value = config.getString(key);
            } else {
                config = getConfigObject(page.getProperty().data);
                if (config != null && config.containsKey(key)) {
                    value = config.getString(key);
                } else {
                    value = defaultValue;
                }
            }
        } else {
            value = defaultValue;
        }

        return value;
    }
}
