package com.renvomex.searchsdk.new_arch.dto;

/** A program result shown as the wide program card of the pad layout. */
public class SearchResultProgramInfoDTO extends SearchResultProgramDTO {
}
