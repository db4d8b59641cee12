/*
 * Holds a ranking entry's id, title, sequence and a flag for whether it is the card's current
 * video, parsed by formatRankDTO from a fastjson JSONObject.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 榜单信息
 */
public class RankDTO implements Serializable {
    /**
     * id
     */
    public long id;

    /**
     * 标题
     */
    public String title;

    /**
     * 序号
     */
    public int sequence;

    /**
     * 是否是当前的被卡片绑定的视频
     */
    public boolean isCurrentRankVideo;

    public static RankDTO formatRankDTO(JSONObject source) {
        // Unlike the other formatters here, this needs a non-null source, since source is used
        // without a check. Absent keys leave id and sequence at 0, and -1 is passed only as the
        // read fallback for keys that exist.
        RankDTO rankDTO = new RankDTO();
        if (source.containsKey("id"))
            rankDTO.id = DebugModule.optLong(source, "id", -1L);
        if (source.containsKey("title"))
            rankDTO.title = DebugModule.optString(source, "title", "");
        if (source.containsKey("sequence"))
            rankDTO.sequence = DebugModule.optInt(source, "sequence", -1);
        if (source.containsKey("isCurrentRankVideo"))
            rankDTO.isCurrentRankVideo = DebugModule.optBoolean(source, "isCurrentRankVideo", false);
        return rankDTO;
    }
}
