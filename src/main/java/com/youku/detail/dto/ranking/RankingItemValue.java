package com.youku.detail.dto.ranking;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

import java.util.ArrayList;

/** One ranking list item of the detail page's ranking card: its ranking data, read from the node. */
public class RankingItemValue extends DetailBaseItemValue {
    private final RankingData rankingData;

    public RankingItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        RankingData parsed = data == null ? null : data.toJavaObject(RankingData.class);
        if (parsed == null) {
            parsed = new RankingData();
        }
        if (parsed.subtitles == null) {
            parsed.subtitles = new ArrayList<RankingData.SubtitlesBean>();
        }
        rankingData = parsed;
    }

    public RankingData getRankingData() {
        return rankingData;
    }
}
