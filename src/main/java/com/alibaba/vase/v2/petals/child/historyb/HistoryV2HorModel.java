/*
 * Extends the horizontal list model with header fields read from the component's property data:
 * the title, icon and action, plus the baby's avatar and name from a nested babyConfig object.
 */
package com.alibaba.vase.v2.petals.child.historyb;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;

/**
 * 儿童 历史横滑模块 标题及宝宝信息
 */
public class HistoryV2HorModel extends HorizontalBaseModel {
    public String title;
    public String icon;
    public Action action;
    public String avatar;
    public String babyName;

    @Override
    public void parseModel(ComponentItem item) {
        super.parseModel(item);
        // Requires item and its component to be non-null, because only the property node and its
        // data are checked.
        Node node = item.getComponent().getProperty();
        if (node != null && node.getData() != null) {
            title = DebugModule.optString(node.getData(), "title", "");
            icon = DebugModule.optString(node.getData(), "icon", "");
            action = Action.formatAction(node.getData().getJSONObject("action"));
            JSONObject babyConfig = node.getData().getJSONObject("babyConfig");
            // Without babyConfig, avatar and babyName keep their earlier values, which are null on
            // a fresh model. The presenter checks avatar for null to skip the lottie setup.
            if (babyConfig != null) {
                avatar = DebugModule.optString(babyConfig, "avatar", "");
                babyName = DebugModule.optString(babyConfig, "name", "");
            }
        }
    }
}
