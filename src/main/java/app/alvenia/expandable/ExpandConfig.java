/*
 * Holds the parameter map, GaiaX data and component item; the expand listener reads the item and
 * the text watcher reads the data.
 */
package app.alvenia.expandable;

import app.core.arch.item.ComponentItem;

import com.youku.gaiax.GaiaX;

import java.util.Map;

public class ExpandConfig {
    public ComponentItem bridge;
    public GaiaX.m_2 data;
    public Map<String, ?> params;

    public ExpandConfig(Map<String, ?> map, GaiaX.m_2 data, ComponentItem componentItem) {
        this.params = map;
        this.data = data;
        this.bridge = componentItem;
    }
}
