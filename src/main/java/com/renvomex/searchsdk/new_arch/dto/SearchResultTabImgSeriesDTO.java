package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.Node;

/** The image tab series card: which of its tabs is selected. */
public class SearchResultTabImgSeriesDTO extends SearchBaseComponent {
    public int selectPosition;

    public SearchResultTabImgSeriesDTO(Node node) {
        super(node);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setCurrentPosition(int position) {
        this.selectPosition = position;
    }
}
