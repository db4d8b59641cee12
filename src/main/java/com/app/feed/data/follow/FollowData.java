package com.app.feed.data.follow;

import java.io.Serializable;

/**
 * An uploader offered for following in a detail page's follow card (and the uploader line of a
 * PUGV video's intro card): the account's id and the name shown for it.
 */
public class FollowData implements Serializable {
    public String uid;
    public String title;
    /** The uploader's avatar, its count line (e.g. followers and videos), the big layout flag. */
    public String avatarUrl;
    public String countText;
    public boolean isBigStyle;
    /** What a tap on the uploader does. */
    public com.youku.onepage.service.detail.action.bean.ActionBean action;
    /** In the follow card's list: the uploader's icon, its verified (V) badge and VIP icon, why it is recommended, and its subtitles (FOLLOW, VIDEO_COUNT). */
    public String iconUrl;
    public String upStateIconUrl;
    public String vipIconUrl;
    public String recommendReason;
    public java.util.List<com.youku.detail.dto.SubTitlesBean> subTitles;
    /** Whether the user already follows the uploader. */
    public boolean isFollow;

    public String getTitle() {
        return title;
    }

    public String getCountText() {
        return countText;
    }

    public com.youku.onepage.service.detail.action.bean.ActionBean getAction() {
        return action;
    }
}
