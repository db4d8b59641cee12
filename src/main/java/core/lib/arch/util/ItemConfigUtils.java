package core.lib.arch.util;

import app.core.arch.item.ComponentItem;
import app.log3.ConfigLookup;

/**
 * Config values of a card item (its component's config).
 */
public class ItemConfigUtils {

    public static String getConfigString(ComponentItem item, String key) {
        return ConfigLookup.getConfigString(item, key);
    }
}
