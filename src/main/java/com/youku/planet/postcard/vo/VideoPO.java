package com.youku.planet.postcard.vo;

/** A video attached to a comment: its id and code, cover, where it opens, and length in seconds. */
public class VideoPO implements java.io.Serializable {
    public String code;
    public ImgPO cover;
    public String id;
    public JumpUrlPO jumpUrls;
    public long seconds;
}
