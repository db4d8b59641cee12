package com.renvomex.searchsdk.new_arch.cards.instance_recommend.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;

import java.util.List;

/** The "search also" card: its title and the tabs of words. */
public class RelatedRecommendSearchDTO extends SearchBaseDTO {
    public String title;
    public List<RelatedRecommendSearchTabDTO> tabs;
}
