package com.youku.detail.dto.movieseries;

import app.core.dto.data.movieseries.MovieSeriesData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/** The movie series card (its title and extra data), read from the component's node. */
public class MovieSeriesComponentValue extends DetailBaseComponentValue {
    private final MovieSeriesData mitaRaComponentData;

    public MovieSeriesComponentValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        MovieSeriesData parsed = data == null ? null : data.toJavaObject(MovieSeriesData.class);
        mitaRaComponentData = parsed == null ? new MovieSeriesData() : parsed;
    }

    public MovieSeriesData getMitaRaComponentData() {
        return mitaRaComponentData;
    }

    @Override
    public Object getBaseComponentData() {
        return mitaRaComponentData;
    }
}
