package com.renvomex.searchsdk.new_arch.dto;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;

/**
 * A tab of a result card. Choosing it builds a module from moduleJson (fetched on the first
 * choice) and shows it under the tabs.
 */
public class SearchResultTabDTO extends SearchBaseDTO {
    public String tabName;
    /** Whether choosing the tab opens the detail page instead of switching. */
    public boolean isJumpDetail;
    public boolean isPeriphery;
    /** Tracked instead of the tab itself when present. */
    public SearchBaseDTO filterTabs;
    public JSONObject moduleJson;
    /** The module built from moduleJson, kept while the tab is shown. */
    public transient IModule iModule;
}
