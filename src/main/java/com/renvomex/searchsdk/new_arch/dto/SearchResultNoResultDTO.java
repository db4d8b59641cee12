package com.renvomex.searchsdk.new_arch.dto;

/** The no-result card: its text and the kind of error it shows. */
public class SearchResultNoResultDTO extends SearchBaseDTO {
    public String noResultText;
    public int errorType;
}
