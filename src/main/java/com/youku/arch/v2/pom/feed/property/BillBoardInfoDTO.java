/*
 * Parses a ranking-board entry from a JSON object: a jump Action plus video title, rank text,
 * board statistic text and work name. The parser returns null when given a null object.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class BillBoardInfoDTO implements Serializable{

    public Action action;
    /**
     * 视频标题
     */
    public String title;
    /**
     * 榜单排名
     */
    public String rankTitle;
    /**
     * 榜单统计
     */
    public String billboardTitle;
    /**
     * 作品名称
     */
    public String showName;


    /**
     * Each field is set only when its key exists; string fields pass "" as the fallback, so a
     * missing key yields null while a present one goes through DebugModule.
     */
    public static BillBoardInfoDTO formatBillBoardInfoDTO(JSONObject object) {
        if (object == null) {
            return null;
        }
        BillBoardInfoDTO model = new BillBoardInfoDTO();

        if (object.containsKey("action")) {
            model.action = Action.formatAction(object.getJSONObject("action"));
        }

        if (object.containsKey("title")) {
            model.title = DebugModule.optString(object, "title", "");
        }

        if (object.containsKey("rankTitle")) {
            model.rankTitle = DebugModule.optString(object, "rankTitle", "");
        }

        if (object.containsKey("billboardTitle")) {
            model.billboardTitle = DebugModule.optString(object, "billboardTitle", "");
        }

        if (object.containsKey("showName")) {
            model.showName = DebugModule.optString(object, "showName", "");
        }
        return model;
    }

}
