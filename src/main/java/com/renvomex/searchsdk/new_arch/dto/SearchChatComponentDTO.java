package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.Node;

/** The chat card component: its title and its refresh button. */
public class SearchChatComponentDTO extends SearchBaseComponent {
    public String title;
    public RefreshButtonDTO refreshButtonDTO;

    public SearchChatComponentDTO(Node node) {
        super(node);
    }

    public static class RefreshButtonDTO extends SearchBaseDTO {
        public String title;
    }
}
