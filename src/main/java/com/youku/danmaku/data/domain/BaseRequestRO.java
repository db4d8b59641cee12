package com.youku.danmaku.data.domain;

/** The fields every danmaku server call carries: the video, the programme and the user. */
public class BaseRequestRO {
    public String vid;
    public String aid;
    public String uid;
    /** When the request was made, ms. */
    public long ctime;
}
