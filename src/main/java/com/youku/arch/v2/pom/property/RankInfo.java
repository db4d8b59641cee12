/*
 * Reads an integer trend and a desc string from a fastjson object, each only when its key is
 * present. null input returns null.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class RankInfo implements Serializable {
    public int trend;
    public String desc;

    public static RankInfo formatRankInfo(JSONObject jo) {
        RankInfo rankInfo = null;
        if (jo != null) {
            rankInfo = new RankInfo();
            if (jo.containsKey("trend"))
                rankInfo.trend = DebugModule.optInt(jo,"trend",0);
            // desc passes null as its default, not an empty string.
            if (jo.containsKey("desc"))
                rankInfo.desc = DebugModule.optString(jo,"desc",null);
        }
        return rankInfo;
    }
}
