package com.renvomex.searchsdk.new_arch.dto;

/** A filter word of the result page's filter bar and the slot it is sent in. */
public class NewFilter0407DTO extends SearchBaseDTO {
    public String text;
    public String slot;
}
