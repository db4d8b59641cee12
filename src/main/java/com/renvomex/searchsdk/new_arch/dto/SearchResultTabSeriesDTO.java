package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.Node;

/** The tab series card: which of its tabs is selected. */
public class SearchResultTabSeriesDTO extends SearchBaseComponent {
    public int selectPosition;

    public SearchResultTabSeriesDTO(Node node) {
        super(node);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setCurrentPosition(int position) {
        this.selectPosition = position;
    }
}
