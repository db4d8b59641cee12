/*
 * Holds a game tag's title, game id and click Action, parsed from a fastjson JSONObject by
 * formatGameTagDTO.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * 游戏gameTag信息
 */
public class GameTagDTO implements Serializable {

    /**
     * 标题
     */
    public String title;

    /**
     * 游戏id
     */
    public String gameId;

    /**
     * action
     */
    public Action action;


    /**
     * A null source returns null. Each field is set only when its key is present, so absent keys
     * leave it null, and action is built by Action.formatAction.
     */
    public static GameTagDTO formatGameTagDTO(JSONObject source) {
        GameTagDTO gameTagDTO = null;
        if (source != null) {
            gameTagDTO = new GameTagDTO();
            if (source.containsKey("gameId"))
                gameTagDTO.gameId = DebugModule.optString(source, "gameId", "");
            if (source.containsKey("title"))
                gameTagDTO.title = DebugModule.optString(source, "title", "");
            if (source.containsKey("action"))
                gameTagDTO.action = Action.formatAction(source.getJSONObject("action"));
        }
        return gameTagDTO;
    }
}
