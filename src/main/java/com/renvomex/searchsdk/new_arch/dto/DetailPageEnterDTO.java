package com.renvomex.searchsdk.new_arch.dto;

/** The entry to a program's detail page: its text and the source site's image. */
public class DetailPageEnterDTO extends SearchBaseDTO {
    public String displayName;
    public String sourceImg;
}
