package com.youku.detail.dto.pugvranklist;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the PUGV rank list card: the detail card base read from the node.
 */
public class PugvRankListComponentValue extends DetailBaseComponentValue {

    public PugvRankListComponentValue(Node node) {
        super(node);
    }

    private app.base.data.dto.rank.RankComponentData rankComponentData;

    /** The card's component data, read from the node's data on first use (empty without data). */
    public app.base.data.dto.rank.RankComponentData getRankComponentData() {
        if (rankComponentData == null) {
            com.alibaba.fastjson.JSONObject data = getData();
            if (data != null) {
                rankComponentData = data.toJavaObject(app.base.data.dto.rank.RankComponentData.class);
            }
            if (rankComponentData == null) {
                rankComponentData = new app.base.data.dto.rank.RankComponentData();
            }
        }
        return rankComponentData;
    }
}
