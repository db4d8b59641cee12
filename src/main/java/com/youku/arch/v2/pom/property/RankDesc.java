package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/** The rank description shown with an item, as the extra's "rankDesc" object gives it. */
public class RankDesc implements Serializable {
    public String text;

    /**
     * Returns null for null input. text stays null when its key is absent.
     */
    public static RankDesc formatRankDescInfo(JSONObject jo) {
        RankDesc rankDesc = null;
        if (jo != null) {
            rankDesc = new RankDesc();
            if (jo.containsKey("text"))
                rankDesc.text = DebugModule.optString(jo, "text", null);
        }
        return rankDesc;
    }
}
