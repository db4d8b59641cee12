package com.youku.detail.dto.movieseries;

import app.core.dto.data.movieseries.MovieSeriesData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/** One entry of the movie series card: the video and its series data, read from the node. */
public class MovieSeriesItemValue extends DetailBaseItemValue {
    private final MovieSeriesData mitaRaData;

    public MovieSeriesItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        MovieSeriesData parsed = data == null ? null : data.toJavaObject(MovieSeriesData.class);
        mitaRaData = parsed == null ? new MovieSeriesData() : parsed;
    }

    public MovieSeriesData getMitaRaData() {
        return mitaRaData;
    }
}
