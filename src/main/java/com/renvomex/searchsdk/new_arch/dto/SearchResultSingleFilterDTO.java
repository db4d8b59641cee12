/*
 * Holds one row of filter options with a single selected index, selectPos, and reads the chosen
 * option's label or id.
 */
package com.renvomex.searchsdk.new_arch.dto;

import android.text.TextUtils;

import common.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultSingleFilterDTO extends SearchBaseDTO {
    public int pageType;
    public int selectPos; //选中的位置
    public List<FilterDTO> filters;

    /**
     * Makes no checks: filters must be non-null and selectPos must be a valid index. An empty name
     * falls back to tagName.
     */
    public String getFilterTips() {
        FilterDTO filterDTO = filters.get(selectPos);
        if (!TextUtils.isEmpty(filterDTO.name)) {
            return filterDTO.name;
        }
        return filterDTO.tagName;
    }

    public void updateSelect(int position) {
        this.selectPos = position;
    }

    public String getFilterSelect() {
        // Returns null when there are no filters or when selectPos is past the end.
        if (!ListUtils.isEmpty(filters) && selectPos < filters.size()) {
            return filters.get(selectPos).id;
        }
        return null;
    }

    /**
     * Copies the list into a new ArrayList, so the FilterDTO items stay shared with the original.
     */
    @Override
    public SearchResultSingleFilterDTO clone() {
        SearchResultSingleFilterDTO dto = null;
        try {
            dto = (SearchResultSingleFilterDTO) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        if (dto == null) {
            dto = new SearchResultSingleFilterDTO();
        }
        dto.pageType = pageType;
        dto.selectPos = selectPos;
        if (filters != null) {
            dto.filters = new ArrayList<>(filters);
        }
        return dto;
    }
}
