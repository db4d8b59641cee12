package com.youku.detail.dto.starmovie;

import app.core.data.model.starmovie.StarMovieData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

import java.util.List;

/**
 * One star of the star movie card: the star's data from the node's data, and one video item for
 * each child node (the star's movies, in the order of the posters).
 */
public class StarMovieItemValue extends DetailBaseItemValue {
    private final StarMovieData starMovieData;

    public StarMovieItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        StarMovieData parsed = data == null ? null : data.toJavaObject(StarMovieData.class);
        starMovieData = parsed == null ? new StarMovieData() : parsed;
        List<Node> children = node == null ? null : node.getChildren();
        if (children != null) {
            for (Node child : children) {
                starMovieData.videos.add(new StarVideoItemValue(child));
            }
        }
    }

    public StarMovieData getStarMovieData() {
        return starMovieData;
    }
}
