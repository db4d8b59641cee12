package com.renvomex.searchsdk.new_arch.dto;

/** The "more" entry of a card: its title; the action opens the full list. */
public class SearchResultMoreDTO extends SearchBaseDTO {
    public String title;
}
