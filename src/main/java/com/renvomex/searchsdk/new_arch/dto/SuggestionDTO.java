package com.renvomex.searchsdk.new_arch.dto;

import java.util.List;

/** The suggestion list below the search box. */
public class SuggestionDTO extends SearchBaseDTO {
    public List<SuggestionItemDTO> itemDTOList;
}
