package com.renvomex.searchsdk.new_arch.dto;

/** A program card's reservation entry. */
public class SearchResultProgramReserveDTO extends SearchBaseDTO {
    public ReserveDTO reserve;
}
