package com.youku.planet.player.bizs.comment.model;

/**
 * A picture of a comment being published, once uploaded: its address and size.
 */
public class PostPicDO {
    public String url;
    public int width;
    public int height;
}
