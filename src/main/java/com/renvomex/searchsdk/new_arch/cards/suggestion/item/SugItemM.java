package com.renvomex.searchsdk.new_arch.cards.suggestion.item;

import com.renvomex.searchsdk.new_arch.dto.SuggestionItemDTO;

/** The item of one suggestion row. */
public class SugItemM implements SugItemContract.Model {
    public SuggestionItemDTO dto;

    @Override
    public void setDTO(SuggestionItemDTO dto) {
        this.dto = dto;
    }

    @Override
    public SuggestionItemDTO getDTO() {
        return dto;
    }
}
