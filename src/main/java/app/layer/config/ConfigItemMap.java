/*
 * Holds config items by string key and renders them as text, with braces around the whole map and
 * around each entry, where the key goes through MiscUtils.appendKeyPrefix with "{" and ":" and the
 * item through its own toString.
 */
package app.layer.config;

import com.alibaba.poplayer.layermanager.config.ConfigItem;

import app.common.helpers.MiscUtils;

import java.util.HashMap;
import java.util.Map;

public final class ConfigItemMap {
    public Map<String, ConfigItem> items = new HashMap<>();

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("{");
        for (String key : this.items.keySet()) {
            MiscUtils.appendKeyPrefix(s, "{", key, ":");
            // A key mapped to a null item throws NullPointerException here.
            s.append(this.items.get(key).toString()).append("}");
        }
        s.append("}");
        return s.toString();
    }
}
