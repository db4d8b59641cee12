package com.renvomex.searchsdk.new_arch.cards.hot_range_list_card.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.youku.arch.v2.core.Node;

/** The hot range list card component: its title; its entries are the component's items. */
public class HotRangeListCardDTO extends SearchBaseComponent {
    public String title;

    public HotRangeListCardDTO(Node node) {
        super(node);
    }
}
