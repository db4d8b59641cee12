package com.youku.player2.plugin.flexibletip;

import com.alibaba.fastjson.JSONObject;

/** The video the full-screen image tip offers to play next: its id, show, title and cover. */
public class NextVideo {
    public String vid;
    public String showId;
    public String title;
    public String img;
    /** The tracking info of the tip. */
    public String scm;
    public String trackInfo;

    public static NextVideo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        NextVideo video = new NextVideo();
        video.vid = json.getString("vid");
        video.showId = json.getString("showId");
        video.title = json.getString("title");
        video.img = json.getString("img");
        video.scm = json.getString("scm");
        video.trackInfo = json.getString("trackInfo");
        return video;
    }
}
