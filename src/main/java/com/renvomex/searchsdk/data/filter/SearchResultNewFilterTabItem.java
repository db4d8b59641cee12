/*
 * Models one entry of a filter tab: a picture plus a nested title object, whose display name,
 * value and action the getters pass through to FilterView.
 */
package com.renvomex.searchsdk.data.filter;

import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.view.FilterView;

import java.io.Serializable;

public class SearchResultNewFilterTabItem implements Serializable, FilterView.TabItem {

    public String pic;
    public SearchResultNewFilterTabItemTitle title;

    @Override
    public String getTitle() {
        // Each getter returns null when the nested title is absent, so callers must handle null
        // for text, value and action alike.
        if (title != null) {
            return title.displayName;
        }
        return null;
    }

    @Override
    public String getValue() {
        if (title != null) {
            return title.value;
        }
        return null;
    }

    public Action getAction() {
        if (title != null) {
            return title.action;
        }
        return null;
    }

    /**
     * The action field read by getAction is inherited from SearchBaseDTO.
     */
    public static class SearchResultNewFilterTabItemTitle extends SearchBaseDTO implements Serializable {

        public String displayName;
        public String value;
    }
}
