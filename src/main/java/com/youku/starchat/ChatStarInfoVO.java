package com.youku.starchat;

import java.io.Serializable;

/**
 * One star of a star chat (the card's "detailInfo" entries): who the star is, the star's page and
 * whether the viewer follows the star. The card copies ytid into yid and jumpUrl into
 * androidUserJumpUrl, which the follow helper and the star list read.
 */
public class ChatStarInfoVO implements Serializable {
    public String ytid;
    public String yid;
    public String nickName;
    public String headPicUrl;
    public String jumpUrl;
    public String androidUserJumpUrl;
    public boolean isFollow;
}
