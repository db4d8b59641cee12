package com.renvomex.searchsdk.new_arch.dto;

/** Information about the result page: its title. */
public class PageInfoDTO extends SearchBaseDTO {
    public String title;
}
