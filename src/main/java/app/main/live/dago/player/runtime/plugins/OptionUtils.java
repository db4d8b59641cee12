package app.main.live.dago.player.runtime.plugins;

import app.player.plugin.impl.ParamStore;
import app.player.plugin.widget.api.WidgetOptions;

/** Reads a widget's options by key, with a default for a missing key or options. */
public final class OptionUtils {
    private OptionUtils() {}

    public static String getString(WidgetOptions options, String key, String defValue) {
        return options == null ? defValue : options.getString(key, defValue);
    }

    /** The option under key when it is of type clazz (kept in a ParamStore), else defValue. */
    public static <T> T getValue(WidgetOptions options, String key, Class<T> clazz, T defValue) {
        if (options instanceof ParamStore) {
            Object value = ((ParamStore) options).getValues().get(key);
            if (clazz.isInstance(value)) {
                return clazz.cast(value);
            }
        }
        return defValue;
    }
}
