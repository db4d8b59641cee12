package com.youku.newdetail.data;

import android.text.TextUtils;

/**
 * The atmosphere of the episode card (10013): the item backgrounds and title colours, selected
 * and not, the playing icon, the border colour of the selected item (isShowBorder 1 draws it),
 * the mark style (markType 1: rounded marks and a dot for local episodes), the playing icon size
 * (episodePlayingType 1: large) and the backgrounds of activity items.
 */
public class AnthologyAtmosphereData extends BaseAtmosphereData {
    public String bgUrl;
    public String selectBgUrl;
    public String titleColor;
    public String selectTitleColor;
    public String playSelectImg;
    public String borderColor;
    public String activityBgUrl;
    public String selectActivityBgUrl;
    public int markType;
    public int isShowBorder = 1;
    public int episodePlayingType;

    /** The selected background, else the plain one when no selected one is set. */
    public String getBgUrl(boolean selected) {
        return selected && !TextUtils.isEmpty(selectBgUrl) ? selectBgUrl : bgUrl;
    }

    public String getTitleColor(boolean selected) {
        return selected && !TextUtils.isEmpty(selectTitleColor) ? selectTitleColor : titleColor;
    }

    public String getActivityBgUrl(boolean selected) {
        return selected && !TextUtils.isEmpty(selectActivityBgUrl) ? selectActivityBgUrl : activityBgUrl;
    }

    public String getPlaySelectImg() {
        return playSelectImg;
    }

    public String getBorderColor() {
        return borderColor;
    }
}
