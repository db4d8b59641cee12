package com.alibaba.vase.customitems;

import com.youku.arch.v2.pom.BasicItemValue;

/**
 * A movie-calendar entry as the server sends it (fastjson fills the fields by name): the item's
 * usual values plus the entry icon, which here is a plain image URL.
 */
public class MovieCalendarItem extends BasicItemValue {
    /** The entry's date icon URL; hides the item's structured titleIcon. */
    public String titleIcon;
    /** The video the entry plays (its "playVideoId" data). */
    public String playVideoId;
}
