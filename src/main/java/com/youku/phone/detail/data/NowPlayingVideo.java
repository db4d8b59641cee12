package com.youku.phone.detail.data;

public class NowPlayingVideo {
    public String languageCode;
    public Object showId;
    public Object videoId;
}
