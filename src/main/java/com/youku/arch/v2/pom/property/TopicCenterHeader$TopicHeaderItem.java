/*
 * Holds the display fields of one topic header item: avatar, background, title, comment and time
 * texts, interaction count and an Action. It has no parser. Four getters return the stored tag, or
 * a built-in icon URL constant when the stored tag is empty.
 */
package com.youku.arch.v2.pom.property;

import android.text.TextUtils;

import java.io.Serializable;

public class TopicCenterHeader$TopicHeaderItem implements Serializable{
    public String avatarIcon;
    public String background;
    public String title;
    public String commentText;
    public String timeText;
    public String timeTag;
    public String interactionTag;
    /**
     * interactionCount is a long, unlike the string tags around it.
     */
    public long interactionCount;
    public Action action;
    public String titlePrefixTag;
    public String titleSuffixTag;

    public static final String INTERACT_ICON = "https://images.example/imgextra/i1/O1CN01XZF4zv1NcitHmtb70_!!6000000001591-2-tps-30-30.png";

    public static final String DATE_ICON = "https://images.example/imgextra/i2/O1CN01pfgvkD1DvMr5afzL9_!!6000000000278-2-tps-30-30.png";

    public static final String TITLE_PREFIX_ICON_NORMAL = "https://images.example/imgextra/i2/O1CN01WciZvZ1jibWX4WF9D_!!6000000004582-2-tps-36-36.png";
    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either falls back to INTERACT_ICON.
     */
    public String getInteractionTag() {
        return TextUtils.isEmpty(interactionTag)?
                INTERACT_ICON : interactionTag;
    }

    /**
     * A null or empty timeTag falls back to DATE_ICON.
     */
    public String getTimeTag() {
        return TextUtils.isEmpty(timeTag)?
                DATE_ICON : timeTag;
    }

    /**
     * A null or empty titlePrefixTag falls back to TITLE_PREFIX_ICON_NORMAL.
     */
    public String getTitlePrefixTag(){
        return TextUtils.isEmpty(titlePrefixTag) ? TITLE_PREFIX_ICON_NORMAL : titlePrefixTag;
    }

    //暗色主题用
    public static final String TITLE_PREFIX_ICON_DARK = "https://images.example/imgextra/i2/O1CN01dB8THZ1tDarUSXK47_!!6000000005868-2-tps-60-60.png";

    public static final String TITLE_SUFFIX_ICON = "https://images.example/imgextra/i3/O1CN01qkjxLP25hcDSaQJrl_!!6000000007558-2-tps-84-36.png";
    /**
     * A null or empty titleSuffixTag falls back to TITLE_SUFFIX_ICON.
     */
    public String getTitleSuffixTag(){
        return TextUtils.isEmpty(titleSuffixTag) ? TITLE_SUFFIX_ICON : titleSuffixTag;
    }
}
