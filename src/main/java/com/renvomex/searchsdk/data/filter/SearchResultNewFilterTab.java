/*
 * Holds one filter tab read from JSON, where the "type" key fills itemType, and adapts it to
 * FilterView.Tab. The view can list the tab's entries through it and record which entry keys are
 * selected.
 */
package com.renvomex.searchsdk.data.filter;

import com.alibaba.fastjson.annotation.JSONField;
import com.renvomex.searchsdk.view.FilterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SearchResultNewFilterTab implements Serializable, FilterView.Tab {
    public String key;
    public String title;
    @JSONField(name = "type")
    public int itemType = 0;

    public ArrayList<SearchResultNewFilterTabItem> values;

    private Set<String> mSelectedTab = new HashSet<String>();

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public ArrayList<FilterView.TabItem> getFilterTabItems() {
        if (values != null) {
            // Builds a new list on each call, holding the same entry objects as TabItem; when
            // values is null it returns null, not an empty list.
            return new ArrayList<FilterView.TabItem>() {{
                addAll(SearchResultNewFilterTab.this.values);
            }};
        }
        return null;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return title;
    }

    @Override
    public void setSelected(boolean selected, String key) {
        // The set stores each key once, so selecting a key twice keeps one copy, and removing an
        // absent key does nothing.
        if (selected)
            mSelectedTab.add(key);
        else
            mSelectedTab.remove(key);
    }

    @Override
    public Set<String> getSelectedTab() {
        // Returns the live set, so a caller that changes it changes this tab's selection.
        return mSelectedTab;
    }
}
