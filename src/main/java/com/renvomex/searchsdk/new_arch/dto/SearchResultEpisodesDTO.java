package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.Node;

/** The episodes card of a show: its description and the "more" entry. */
public class SearchResultEpisodesDTO extends SearchBaseComponent {
    public String showid;
    public String desc;
    public SearchResultMoreDTO more_dto;

    public SearchResultEpisodesDTO(Node node) {
        super(node);
    }
}
