package com.youku.live.dago.widgetlib.view.usercard;

import java.io.Serializable;

/**
 * The user shown on a live-room user card (the userCardVO of a card tab answer).
 */
public class UserCardInfo implements Serializable {

    /** The user's id; a negative id marks a card with no user to act on. */
    public long ytid;

    /** Who the user is to the viewer: 0 another logged-in user, 1 the viewer, 2 a logged-out user. */
    public int localType;

    public String avatar;

    public String nickName;

    /** 0 and 1 pick the gender badge; 2 hides it. */
    public int userGender;

    /** 1 for a PUGC (Youku-tagged) user. */
    public int isPugc;

    /** The wealth level, looked up as a string key in ImageUrls.imageUrls. */
    public int ykFortuneLevel;

    /** The user level 1 to 7; any other value gets the default badge. */
    public int userLevel;

    /** Whether the viewer follows the user. */
    public boolean isFollower;
}
