package com.renvomex.searchsdk.new_arch.cards.view_pager_card.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.view.TitleTabIndicator;
import com.youku.arch.v2.core.Node;

import java.util.List;

/** The pager card: its tabs, each showing the page built from the tab's node. */
public class ViewPagerCardDTO extends SearchBaseDTO {
    public List<ViewPagerCardTabItemDTO> tabs;

    /** A tab: its title, its image (image tabs) and the node of the page it shows. */
    public static class ViewPagerCardTabItemDTO extends SearchBaseDTO implements TitleTabIndicator.TabInfo {
        public String title;
        public String img;
        public Node node;

        @Override
        public String getTitle() {
            return title;
        }
    }
}
