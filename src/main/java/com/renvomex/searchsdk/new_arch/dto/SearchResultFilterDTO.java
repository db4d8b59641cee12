/*
 * Holds a grid of filter rows for a search result page, with selectPos keeping one chosen index
 * per row. Three methods walk selectPos row by row and join the chosen FilterDTO's label,
 * cli_value or id into a string. updateSelect changes one row's choice, and clone copies the
 * selection so it can change without touching the original.
 */
package com.renvomex.searchsdk.new_arch.dto;

import android.text.TextUtils;

import common.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果筛选条件
 */
public class SearchResultFilterDTO extends SearchBaseDTO {

    public int pageType;
    public String searchtype;
    public ArrayList<Integer> selectPos; //选中的位置
    public List<List<FilterDTO>> filters;

    public String getFilterTips() {
        StringBuilder builder = new StringBuilder();

        // Row i is skipped when filters is empty, when it has no row i, when row i is empty, or
        // when the chosen index is past the row's end. Example: selectPos [1,0] over rows [A,B]
        // and [C,D] gives "B · C". The separator depends only on i, so a skipped row 0 leaves the
        // text starting with " · ".
        if (selectPos != null) {
            int count = selectPos.size();
            for (int i = 0; i < count; i++) {

                int select = selectPos.get(i);

                if (ListUtils.isEmpty(filters)) {
                    continue;
                }
                if (i >= filters.size()) {
                    continue;
                }
                if (ListUtils.isEmpty(filters.get(i))) {
                    continue;
                }

                if (select >= filters.get(i).size()) {
                    continue;
                }

                FilterDTO filterDTO = filters.get(i).get(select);
                if (i > 0) {
                    builder.append(" · ");
                }
                if (!TextUtils.isEmpty(filterDTO.name)) {
                    builder.append(filterDTO.name);
                } else {
                    builder.append(filterDTO.tagName);
                }
            }

        }

        return builder.toString();
    }

    public void updateSelect(int index, int position) {
        // Replaces the entry at index: remove(int) removes by position, then add inserts the new
        // value there. Example: [0,2,1] with updateSelect(1,3) becomes [0,3,1]. selectPos must be
        // non-null and index must be below its size.
        selectPos.remove(index);
        selectPos.add(index, position);

    }

    public String getTagValue() {
        StringBuilder builder = new StringBuilder();

        if (selectPos != null) {
            int count = selectPos.size();
            for (int i = 0; i < count; i++) {

                int select = selectPos.get(i);

                if (ListUtils.isEmpty(filters)) {
                    continue;
                }
                if (i >= filters.size()) {
                    continue;
                }
                if (ListUtils.isEmpty(filters.get(i))) {
                    continue;
                }

                if (select >= filters.get(i).size()) {
                    continue;
                }

                FilterDTO filterDTO = filters.get(i).get(select);
                // Uses the same skip rules as getFilterTips. cli_value entries are joined with
                // ";", and a null cli_value is appended as the text "null".
                if (i == 0) {
                    builder.append(filterDTO.cli_value);
                } else {
                    builder.append(";");
                    builder.append(filterDTO.cli_value);
                }
            }

        }

        return builder.toString();
    }

    public String getShowbigSelect() {
        StringBuilder builder = new StringBuilder();

        if (selectPos != null) {
            int count = selectPos.size();
            for (int i = 0; i < count; i++) {

                int select = selectPos.get(i);


                // Checks only for null, so each selected index must lie inside filters and inside
                // its row, or get throws.
                if (filters != null && filters.get(i) != null) {
                    FilterDTO filterDTO = filters.get(i).get(select);
                    if (i == 0) {
                        builder.append(filterDTO.id);
                    } else {
                        builder.append(";");
                        builder.append(filterDTO.id);
                    }
                }

            }

        }

        return builder.toString();
    }


    @Override
    public SearchResultFilterDTO clone() {
        SearchResultFilterDTO dto = null;
        try {
            dto = (SearchResultFilterDTO) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        if (dto == null) {
            dto = new SearchResultFilterDTO();
        }
        dto.pageType = pageType;
        dto.searchtype = searchtype;
        // These are new list objects, so changing the clone's selection leaves the original's
        // alone. The inner row lists and FilterDTO objects are still shared.
        if (selectPos != null) {
            dto.selectPos = new ArrayList<>(selectPos);
        }
        if (filters != null) {
            dto.filters = new ArrayList<>(filters);
        }
        return dto;
    }
}
