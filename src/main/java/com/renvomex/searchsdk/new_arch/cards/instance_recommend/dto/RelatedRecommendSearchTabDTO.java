/*
 * Adapts a group of keyword items to FilterView.Tab. It exposes items as TabItems and keeps
 * selected keys in a set, while getName, getKey and getItemType are fixed at null, null and 0.
 */
package com.renvomex.searchsdk.new_arch.cards.instance_recommend.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.view.FilterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 相关搜索 TabDTO
 */

public class RelatedRecommendSearchTabDTO extends SearchBaseDTO implements Serializable, FilterView.Tab {

    @Override
    public ArrayList<FilterView.TabItem> getFilterTabItems() {
        // Each call returns a fresh copy, so changes a caller makes to the list leave items
        // untouched. When items is null, the result is null rather than an empty list.
        if (items != null) {
            return new ArrayList<FilterView.TabItem>() {{
                //noinspection UseBulkOperation
                addAll(items);
            }};
        }
        return null;
    }

    public String getName() {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public ArrayList<RelatedRecommendSearchItemDTO> items;

    /**
     * Because this is a set, selecting a key twice stores it once, and removing a key that was
     * never added changes nothing.
     */
    private Set<String> mSelectedTab = new HashSet<>();

    @Override
    public Set<String> getSelectedTab() {
        return mSelectedTab;
    }

    @Override
    public void setSelected(boolean isSelected, String tabKey) {
        if (isSelected) {
            mSelectedTab.add(tabKey);
        } else {
            mSelectedTab.remove(tabKey);
        }
    }


}
