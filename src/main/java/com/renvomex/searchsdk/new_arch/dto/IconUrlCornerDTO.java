package com.renvomex.searchsdk.new_arch.dto;

/** A corner tag on a poster whose tagText is an image url (or text, depending on the item). */
public class IconUrlCornerDTO extends SearchBaseDTO {
    public String tagText;
    public int tagType;
}
