package com.renvomex.searchsdk.new_arch.dto;

/**
 * A spacer item: its type (0 to 8 pick a fixed height, 9 keeps it at zero height), its own height
 * in dp when set, whether its background is transparent and whether the double-feed margins around
 * it are removed.
 */
public class SearchSpaceDTO extends SearchBaseDTO {
    public int spaceType;
    public int spaceHeight;
    public boolean transparentBg;
    public boolean removeZalnoRixMargin;
}
