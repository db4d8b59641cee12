package com.renvomex.searchsdk.new_arch.cards.view_pager_card;

import com.renvomex.searchsdk.new_arch.cards.view_pager_card.dto.ViewPagerCardDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses the view pager card item: its tabs and their content. */
public class ViewPagerCardParser extends BaseItemParser<ViewPagerCardDTO> {
    @Override
    public ViewPagerCardDTO parseNode(Node node) {
        return bindData(node, ViewPagerCardDTO.class);
    }
}
