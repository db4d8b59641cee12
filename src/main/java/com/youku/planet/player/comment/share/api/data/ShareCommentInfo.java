package com.youku.planet.player.comment.share.api.data;

/** The comment being shared: its author, text, picture and, for a score, the level. */
public class ShareCommentInfo {
    public boolean isScore;
    public int level;
    public User user;
    public String content;
    public String picUrl;
}
