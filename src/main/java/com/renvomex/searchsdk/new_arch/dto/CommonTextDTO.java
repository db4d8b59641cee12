package com.renvomex.searchsdk.new_arch.dto;

/** A text and the color ("#RRGGBB") to show it in. */
public class CommonTextDTO extends SearchBaseDTO {
    public String text;
    public String color;
}
