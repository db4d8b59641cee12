/*
 * Adds a tagType string to TagDTO; isSelectionTag is true only for "selection", and false when
 * tagType is null or "shop".
 */
package com.youku.player2.plugin.flexibletip;

import com.youku.arch.v2.pom.feed.property.TagDTO;

public class TagDataValue extends TagDTO{
    public static final String TYPE_TAG_SELECTION = "selection";
    public static final String TYPE_TAG_SHOP = "shop";
    
    public String tagType;
    
    public boolean isSelectionTag() {
        return TYPE_TAG_SELECTION.equals(tagType);
    }
}
