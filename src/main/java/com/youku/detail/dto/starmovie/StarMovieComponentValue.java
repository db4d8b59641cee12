package com.youku.detail.dto.starmovie;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

import app.core.data.component.starmovie.StarMovieComponentData;

/** The detail page's star-movie card: its component data, read from the node's data. */
public class StarMovieComponentValue extends DetailBaseComponentValue {
    private StarMovieComponentData starMovieComponentData;

    public StarMovieComponentValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            starMovieComponentData = data.toJavaObject(StarMovieComponentData.class);
        }
        if (starMovieComponentData == null) {
            starMovieComponentData = new StarMovieComponentData();
        }
    }

    public StarMovieComponentData getStarMovieComponentData() {
        return starMovieComponentData;
    }

    @Override
    public Object getBaseComponentData() {
        return starMovieComponentData;
    }
}
