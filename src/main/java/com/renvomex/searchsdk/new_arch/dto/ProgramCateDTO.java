package com.renvomex.searchsdk.new_arch.dto;

/** A program's category label and its background color. */
public class ProgramCateDTO extends SearchBaseDTO {
    public String text;
    public String bgColor;
}
