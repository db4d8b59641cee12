package com.youku.sport.components.sportlunbo.livelunbo.model;

import java.io.Serializable;

/**
 * The account behind a sport banner item (its extraExtend "follow_info"): the follow guide shows
 * its name, fans count and avatar and follows or unfollows it.
 */
public class FollowInfo implements Serializable {
    /** The account id the follow request names. */
    public String id;
    public String name;
    /** The fans count as digits, e.g. "123456" (shown as 12.3万). */
    public String fansCount;
    /** Avatar URL. */
    public String url;
    /** The account's home page, opened by a tap on the avatar. */
    public String userHomeUrl;
    public boolean isFollow;
    /** Set from the item's "isShowFollow" before the guide is considered. */
    public boolean isShowFollowGuide;
}
