package com.renvomex.searchsdk.new_arch.dto;

/** A filter option: its name, its tag name and the value sent to the server. */
public class FilterDTO extends SearchBaseDTO {
    /** The option's id, read back as the selected filter. */
    public String id;
    public String name;
    public String tagName;
    public String cli_value;
}
