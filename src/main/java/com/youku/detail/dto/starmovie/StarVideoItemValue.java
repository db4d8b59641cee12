package com.youku.detail.dto.starmovie;

import app.core.data.model.starmovie.StarMoviePosterData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/** One movie (video) of a star on the star movie card: the video and its poster data, read from the node. */
public class StarVideoItemValue extends DetailBaseItemValue {
    private final StarMoviePosterData videoData;

    public StarVideoItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        StarMoviePosterData parsed = data == null ? null : data.toJavaObject(StarMoviePosterData.class);
        videoData = parsed == null ? new StarMoviePosterData() : parsed;
    }

    public StarMoviePosterData getVideoData() {
        return videoData;
    }
}
