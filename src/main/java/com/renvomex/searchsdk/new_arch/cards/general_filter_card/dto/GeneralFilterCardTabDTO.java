/*
 * Describes one filter row for FilterView: its key, item type and list of options, plus the set of
 * values currently marked selected. Equality and hashCode use key, type and values but not the
 * selection set. The card view's isSame relies on this, so selection changes alone never trigger a
 * redraw.
 */
package com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto;

import com.renvomex.searchsdk.view.FilterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class GeneralFilterCardTabDTO implements Serializable, FilterView.Tab {
    public String key;
    public int filterItemType;
    public ArrayList<GeneralFilterCardItemDTO> values;
    /**
     * Created in the constructor, so it is never null for instances built that way. FilterView
     * updates it through setSelected.
     */
    private Set<String> mSelectedTab;
    public int knowledgeLabelSelectIndex;

    public GeneralFilterCardTabDTO() {
        this.mSelectedTab = new HashSet<>();
    }

    // 除类型外还比较key和values
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeneralFilterCardTabDTO)) return false;
        GeneralFilterCardTabDTO tab = (GeneralFilterCardTabDTO) o;
        // values compares by ArrayList.equals, meaning the same size and pairwise-equal items in
        // the same order.
        return (filterItemType == tab.filterItemType) &&
                Objects.equals(this.getKey(), ((GeneralFilterCardTabDTO) o).getKey()) &&
                Objects.equals(values, tab.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getKey(), filterItemType, values);
    }

    @Override
    public ArrayList<FilterView.TabItem> getFilterTabItems() {
        // Returns null when values is null. Otherwise it returns a new list, so changes to the
        // result do not touch values.
        ArrayList<FilterView.TabItem> items = null;
        if (this.values != null) {
            items = new ArrayList<FilterView.TabItem>() {
                {
                    addAll(values);
                }
            };
        }
        return items;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getItemType() {
        return filterItemType;
    }

    public String getName() {
        return null;
    }

    @Override
    public Set<String> getSelectedTab() {
        return mSelectedTab;
    }

    @Override
    public void setSelected(boolean selected, String value) {
        // Set semantics apply: selecting a value twice keeps one entry, and deselecting an absent
        // value does nothing.
        if (selected) {
            mSelectedTab.add(value);
        } else {
            mSelectedTab.remove(value);
        }
    }

    public int getKnowledgeLabelSelectIndex(){
        return knowledgeLabelSelectIndex;
    }
}
