package com.renvomex.searchsdk.new_arch.dto;

/**
 * A poster's image set: the horizontal and vertical urls, their "w:h" scales, and whether the
 * image may be cut to the cell's scale.
 */
public class NewImageInfoDTO extends SearchBaseDTO {
    public String thumbUrl;
    public String vThumbUrl;
    public String scale;
    public String vScale;
    public boolean isCut;
}
