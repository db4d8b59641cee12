/*
 * Keeps plugin parameters in a lazily created map and reads them with typed getters that return
 * the caller's default when the stored value has another type.
 */
package app.player.plugin.impl;

import app.player.plugin.widget.api.WidgetOptions;

import java.util.HashMap;
import java.util.Map;

public class ParamStore implements WidgetOptions {
    public Map<String, Object> values;

    /**
     * Entries from putAll are Strings, so a stored "true" still yields defValue.
     */
    public boolean getBoolean(String key, boolean defValue) {
        Object i = getValues().get(key);
        return i instanceof Boolean ? (Boolean) i : defValue;
    }

    public final Map<String, Object> getValues() {
        if (values == null) {
            synchronized (this) {
                if (values == null) {
                    values = new HashMap<>();
                }
            }
        }
        return values;
    }


    public String getString(String key, String defValue) {
        Object i = getValues().get(key);
        return i instanceof String ? (String) i : defValue;
    }

    /**
     * A null map is ignored; repeated keys overwrite earlier values.
     */
    public ParamStore putAll(Map<String, String> atts) {
        if (atts != null) {
            for (Map.Entry<String, String> entry : atts.entrySet()) {
                getValues().put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * Shallow copy; later puts on the store don't show in it.
     */
    public Map<String, Object> copyValues() {
        return new HashMap<>(getValues());
    }

    /** The same map as getValues. */
    public Map<String, Object> getData() {
        return getValues();
    }
}
