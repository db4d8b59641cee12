package com.renvomex.searchsdk.new_arch.dto;

/** A text corner tag on a poster: the text and the tag's style type. */
public class IconCornerDTO extends SearchBaseDTO {
    public String tagText;
    public int tagType;
}
