package com.youku.socialcircle.data;

import com.youku.uikit.base.BaseBean;

import java.util.List;

/**
 * The sort options of a circle's post list ("orderBy") and the one selected.
 */
public class FilterListBean extends BaseBean {
    public List<FilterBean> orderBy;
    public int selectedIndex;

    /** The first option is selected again. */
    public void resetSelectFilter() {
        selectedIndex = 0;
    }

    /** Selects the option at index; an index outside the options is ignored. */
    public void selectFilter(int index) {
        if (getFilterByIndex(index) != null) {
            selectedIndex = index;
        }
    }

    /** The option at index, or null when there is none. */
    public FilterBean getFilterByIndex(int index) {
        if (orderBy == null || index < 0 || index >= orderBy.size()) {
            return null;
        }
        return orderBy.get(index);
    }

    public boolean isSelected(FilterBean filter) {
        return filter != null && filter == getFilterByIndex(selectedIndex);
    }

    /** The value of the selected option, or null. */
    public String getSelectedFilterValue() {
        FilterBean filter = getFilterByIndex(selectedIndex);
        return filter == null ? null : filter.value;
    }
}
