package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.Node;

/** The live series card component; its lives are the component's items. */
public class SearchResultLiveSeriesDTO extends SearchBaseComponent {
    public SearchResultLiveSeriesDTO(Node node) {
        super(node);
    }
}
