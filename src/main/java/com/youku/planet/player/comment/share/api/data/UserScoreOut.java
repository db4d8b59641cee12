package com.youku.planet.player.comment.share.api.data;

/** A user's score of the show: the user, the text and the level given. */
public class UserScoreOut {
    public User mUser;
    public String mContent;
    public int mLevel;
}
