package com.renvomex.searchsdk.new_arch.dto;

/** The button of a double feed program: its text (displayName) and the icon right of it. */
public class DoubleProgramBtnDTO extends BlockDTO {
    public String rightIcon;
}
