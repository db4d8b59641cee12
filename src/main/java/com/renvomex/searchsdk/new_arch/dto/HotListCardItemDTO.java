package com.renvomex.searchsdk.new_arch.dto;

/** A word of the hot search list. */
public class HotListCardItemDTO extends SearchBaseDTO {
    public String title;
    public String iconWord;
    public String id;
    public String query;
    public int rank;
    public String trend;
    public String type;
    public String variation;
    public String append;
}
