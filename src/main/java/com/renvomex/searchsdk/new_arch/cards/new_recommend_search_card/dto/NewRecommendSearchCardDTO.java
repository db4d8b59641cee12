package com.renvomex.searchsdk.new_arch.cards.new_recommend_search_card.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.youku.arch.v2.core.Node;

/** The recommended searches card: its title and its refresh and hide buttons. */
public class NewRecommendSearchCardDTO extends SearchBaseComponent {
    public String title;
    public SearchChatComponentDTO.RefreshButtonDTO refreshButtonDTO;
    public SearchChatComponentDTO.RefreshButtonDTO hiddenButtonDTO;

    public NewRecommendSearchCardDTO(Node node) {
        super(node);
    }
}
