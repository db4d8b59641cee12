package com.youku.newdetail.data.dto;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The "extra" part of a detail page response: what the page shows (video, show, play list) and
 * the page key it was built for.
 */
public class DetailExtraData implements Serializable {
    public String videoId;
    public String showId;
    public String playlistId;
    public String pageKey;
    /** The kind of the video ("正片" for the feature, else a trailer, clip ...). */
    public String videoType;

    /** Reads the known keys of the extra object; absent keys stay null. */
    public static DetailExtraData parserDetailExtraData(JSONObject extra) {
        DetailExtraData data = new DetailExtraData();
        if (extra != null) {
            data.videoId = extra.getString("videoId");
            data.showId = extra.getString("showId");
            data.playlistId = extra.getString("playlistId");
            data.pageKey = extra.getString("pageKey");
            data.videoType = extra.getString("videoType");
        }
        return data;
    }
}
