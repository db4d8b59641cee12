package com.youku.planet.player.comment.share.api.data;

/** The video a shared comment is about, when it is not a show: title, cover and share links. */
public class VideoInfo {
    public String mTitle;
    public String mThumbUrl;
    public String mShareQrUrl;
    public String mShareUrl;
}
