package com.renvomex.searchsdk.new_arch.dto;

/** The node wrapping the suggestion list. */
public class SuggestionWapperDTO extends SearchBaseDTO {
    public SuggestionDTO suggestionDTO;
}
