/*
 * Reads a video cell's fields from the JSON data of a ComponentItem's property. parseModel only
 * stores that object, and each getter looks up its key again on every call. getMarkText and
 * getMarkStyle each rebuild the shared mark field from "mark" before handing it to DebugModule.
 */
package com.youku.vip.ui.component.video;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.core.arch.item.ComponentItem;
import common.vip.core.helper.text.EventChecker;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class VideoCellModel extends AbsModel<ComponentItem> implements Contract$Model<ComponentItem> {
    public JSONObject itemJson;
    public Mark mark;

    @Override
    public int getMarkStyle() {
        // When "mark" is absent, mark keeps its earlier value; parseModel resets that value to
        // null for each new item.
        JSONObject markObj = JsonUtil.getJsonObject(itemJson, "mark");
        if(markObj != null) {
            mark = markObj.toJavaObject(Mark.class);
        }
        return DebugModule.getMarkTypeCode(mark);
    }

    @Override
    public String getTagTitle() {
        return JsonUtil.getString(itemJson, "tag.title");
    }

    @Override
    public JSONObject getAction() {
        return JsonUtil.getJsonObject(itemJson, "action");
    }

    @Override
    public String getImageUrl() {
        String gifImg = JsonUtil.getString(itemJson, "gifImg");
        // gifImg is returned unless EventChecker.isEmpty reports it empty. For example, with
        // gifImg empty and img set to "a.jpg", the result is "a.jpg".
        if (EventChecker.isEmpty(gifImg)) {
            return JsonUtil.getString(itemJson, "img");
        }
        return gifImg;
    }

    @Override
    public String getMarkText() {
        JSONObject markObj = JsonUtil.getJsonObject(itemJson, "mark");
        if(markObj != null) {
            mark = markObj.toJavaObject(Mark.class);
        }
        return DebugModule.getMarkText(mark);
    }

    @Override
    public String getSubtitle() {
        return JsonUtil.getString(itemJson,"subtitle");
    }

    @Override
    public String getSummary() {
        return JsonUtil.getString(itemJson, "summary");
    }

    @Override
    public String getSummaryType() {
        return JsonUtil.getString(itemJson, "summaryType");
    }

    @Override
    public String getTitleText() {
        return JsonUtil.getString(itemJson, "title");
    }

    @Override
    public JSONObject getTagAction() {
        return JsonUtil.getJsonObject(itemJson,"tag.action");
    }

    @Override
    public void parseModel(ComponentItem item) {
        // Clearing mark first stops a previous item's mark from showing when the new item has no
        // "mark" object.
        mark = null;
        if (item != null && item.getProperty() != null) {
            // With a null item or property, itemJson stays as it was, so the getters go on reading
            // the earlier data.
            itemJson = item.getProperty().getData();
        }
        if (AppContextHolder.debug) {
            // Debug message is built but not logged
            MiscUtils.newStringBuilder("parseModel() called with: mItemJsonObj = [").append(itemJson).append("]").toString();
        }
    }

}
