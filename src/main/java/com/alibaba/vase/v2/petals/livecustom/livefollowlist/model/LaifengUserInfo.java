package com.alibaba.vase.v2.petals.livecustom.livefollowlist.model;

import java.io.Serializable;

/**
 * One entry of the live follow list: an anchor the user follows (avatar, name, the show now on,
 * its room links) or the leading "more" button; position is the place in the list, set when shown.
 */
public class LaifengUserInfo implements Serializable {
    public String faceUrl;
    public String nickName;
    public String subSeriesName;
    public String url;
    public String newLinkUrl;
    public String screenId;
    /** Whether the anchor is followed (shown with the attention style). */
    public boolean att;
    /** The leading "more" entry rather than an anchor. */
    public boolean isButton;
    public int position;
}
