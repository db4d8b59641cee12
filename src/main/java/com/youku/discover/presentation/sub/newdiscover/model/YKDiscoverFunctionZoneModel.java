package com.youku.discover.presentation.sub.newdiscover.model;

import java.io.Serializable;
import java.util.List;

/**
 * The function zone at the top of the discover page: its entries, style and the child-mode logo.
 */
public class YKDiscoverFunctionZoneModel implements Serializable {
    public String style;
    public String childModeLogo;
    public boolean isLocalCache;
    public List<YKDiscoverFunctionItemModel> items;
}
