package com.renvomex.searchsdk.new_arch.dto;

/** A titled block of a result: a title, a language, a button or a recommend word. */
public class BlockDTO extends SearchBaseDTO {
    public String displayName;
    /** Kind of button, e.g. 4; null for blocks that are no button. */
    public Integer buttonType;
}
