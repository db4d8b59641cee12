/*
 * Holds playback-share data, parsed from a fastjson JSONObject by formatPlayShareInfo: video name,
 * play point, two danmaku ids, show and video ids, and a click Action.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * 播放控制分享数据信息
 */
public class PlayShareDTO implements Serializable {
    public String videoName; //影片名称
    public String playPoint; //播放进度
    /**
     * danmuUid and danmakuId are read from separate keys, and reading one never fills the other.
     */
    public String danmuUid; //弹幕Id
    public String danmakuId; //新弹幕id
    public String showId; //视频所属专辑Id
    public String videoId; //视频ID
    public Action action;// 点击行为

    /**
     * A null source returns null. The six string fields are copied only when their keys exist, so
     * absent ones stay null rather than empty, and action is built by Action.formatAction.
     */
    public static PlayShareDTO formatPlayShareInfo(JSONObject source) {
        PlayShareDTO feedLikeRankScoreDTO = null;
        if (source != null) {
            feedLikeRankScoreDTO = new PlayShareDTO();
            if (source.containsKey("videoName")) {
                feedLikeRankScoreDTO.videoName = DebugModule.optString(source, "videoName", "");
            }
            if (source.containsKey("playPoint")) {
                feedLikeRankScoreDTO.playPoint = DebugModule.optString(source, "playPoint", "");
            }
            if (source.containsKey("danmuUid")) {
                feedLikeRankScoreDTO.danmuUid = DebugModule.optString(source, "danmuUid", "");
            }
            if (source.containsKey("danmakuId")) {
                feedLikeRankScoreDTO.danmakuId = DebugModule.optString(source, "danmakuId", "");
            }
            if (source.containsKey("showId")) {
                feedLikeRankScoreDTO.showId = DebugModule.optString(source, "showId", "");
            }
            if (source.containsKey("videoId")) {
                feedLikeRankScoreDTO.videoId = DebugModule.optString(source, "videoId", "");
            }
            if (source.containsKey("action")) {
                feedLikeRankScoreDTO.action = Action.formatAction(source.getJSONObject("action"));
            }

        }
        return feedLikeRankScoreDTO;

    }
}
