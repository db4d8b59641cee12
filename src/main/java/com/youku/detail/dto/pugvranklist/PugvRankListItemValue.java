package com.youku.detail.dto.pugvranklist;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the PUGV rank list card: the video and action of the item, read from the node.
 */
public class PugvRankListItemValue extends DetailBaseItemValue {

    public PugvRankListItemValue(Node node) {
        super(node);
    }

    private app.base.data.dto.rank.RankItemData rankItemData;

    /** The item's rank data, read from the node's data on first use; null without data. */
    public app.base.data.dto.rank.RankItemData getRankItemData() {
        if (rankItemData == null) {
            com.alibaba.fastjson.JSONObject data = getData();
            if (data != null) {
                rankItemData = data.toJavaObject(app.base.data.dto.rank.RankItemData.class);
            }
        }
        return rankItemData;
    }
}
