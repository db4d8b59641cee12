/*
 * Represents a comment tag identified by tagId. Tags sort by id, three known tags map to an icon
 * and a bracketed marker, and two tags are flagged so their content is not shown.
 */
package com.youku.planet.postcard.vo;

import com.hihonor.youku.video.R;
import com.youku.planet.uikitlite.theme.ThemeManager;

import java.io.Serializable;

public class TagPO implements Serializable, Comparable<TagPO> {
    public static final int HOT_COMMENT = 6;
    public static final int TOP = 5;
    public static final int ESSENCE = 3;
    public static final int EXCLUSIVE = 2;
    public static final int HIGH_QUALITY = 1;

    public static final int COOL_COMMENT = 471667;
    public static final int REPLY_BY_AUTHOR = 632810;
    public static final int LIKE_BY_AUTHOR = 840459;
    public static final int FUNNY_COMMENT = 199990;

    public int tagId;
    public String tagName;
    public String tagIcon;

    public TagPO() {
    }

    public TagPO(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public int compareTo(TagPO o) {
        // Compares by tagId only, in ascending order, using comparisons rather than subtraction,
        // so large ids cannot overflow. HIGH_QUALITY (1) sorts before TOP (5), which sorts before
        // the large ids.
        return tagId < o.tagId ? -1 : tagId == o.tagId ? 0 : 1;
    }

    /**
     * Only TOP, COOL_COMMENT and FUNNY_COMMENT map to an icon; any other id returns 0. The funny
     * icon is looked up through the theme, while the other two are fixed drawables.
     */
    public int getTagIconRes() {
        int iconRes = 0;
        switch (tagId) {
            case TOP:
                iconRes = R.drawable.planet_comment_card_tag_top;
                break;
            case COOL_COMMENT:
                iconRes = R.drawable.planet_comment_card_tag_cool;
                break;
            case FUNNY_COMMENT:
                iconRes =  ThemeManager.getInstance().getDrawable("ic_yk_comment_circle_funny_icon");
                break;
        }
        return iconRes;
    }

    /**
     * The same three tags give a bracketed marker; every other id gives an empty string.
     */
    public String getTagSpan(){
        String span = "";
        switch (tagId) {
            case TOP:
                span = "[top]";
                break;
            case COOL_COMMENT:
                span = "[cool]";
                break;
            case FUNNY_COMMENT:
                span ="[funny]";
                break;
        }
        return span;
    }


    public boolean shouldShownContent(){
        // False only for LIKE_BY_AUTHOR and REPLY_BY_AUTHOR. Every other id, including unknown
        // ones, returns true.
        return (LIKE_BY_AUTHOR != tagId && REPLY_BY_AUTHOR != tagId);
    }
}
