package com.renvomex.searchsdk.new_arch.dto;

/** The header of a node page: image, title and subtitle. */
public class NodePageHeaderDTO extends SearchBaseDTO {
    public String img;
    public String title;
    public String subtitle;
}
