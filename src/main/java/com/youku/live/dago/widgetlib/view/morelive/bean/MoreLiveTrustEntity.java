package com.youku.live.dago.widgetlib.view.morelive.bean;

import java.io.Serializable;
import java.util.List;

/**
 * trustData of the room's "zalbeZo" (more live) widget: the panel title and the live groups (tabs)
 * the list can show.
 */
public class MoreLiveTrustEntity implements Serializable {
    public String title;
    public String icon;
    public int openState;
    public List<TabItem> tabs;

    /** The tab marked as default, else the first tab; null when there is none. */
    public TabItem getDefaultItem() {
        if (tabs == null || tabs.isEmpty()) {
            return null;
        }
        for (TabItem item : tabs) {
            if (item != null && item.isDefault) {
                return item;
            }
        }
        return tabs.get(0);
    }

    public static class TabItem implements Serializable {
        public long liveGroupId;
        public String title;
        public boolean isDefault;
    }
}
