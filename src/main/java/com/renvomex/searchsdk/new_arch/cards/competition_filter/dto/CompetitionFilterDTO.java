package com.renvomex.searchsdk.new_arch.cards.competition_filter.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;

import java.util.List;

/** The competition filter bar: its tabs and the index of the chosen one. */
public class CompetitionFilterDTO extends SearchBaseDTO {
    public List<CompetitionFilterTabDTO> tabs;
    public int selectedIndex;

    /** A tab of the bar: its title; its action and tracking come with SearchBaseDTO. */
    public static class CompetitionFilterTabDTO extends SearchBaseDTO {
        public String title;
    }
}
