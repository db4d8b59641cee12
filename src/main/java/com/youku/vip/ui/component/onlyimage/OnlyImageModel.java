/*
 * Model for the image-only component, backed by the component's raw JSON. parseModel must run
 * before any getter: it stores the raw JSON and the data object of its first node. The title is
 * read from the raw JSON, while the image, width and height come from the node data. The image URL
 * switches between two keys depending on the theme's dark-mode flag, so the same model can return
 * different URLs if the theme changes between calls.
 */
package com.youku.vip.ui.component.onlyimage;

import app.core.arch.item.ComponentItem;
import app.core.util.common.JsonHelper;
import app.core.theme.manager.ThemeManager4;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;

public class OnlyImageModel extends AbsModel<ComponentItem> implements OnlyImageContract$Model<ComponentItem> {
    public JSONObject rawJson;
    public JSONObject nodeData;

    @Override
    public String getImage() {
        if (ThemeManager4.accountInfo.isDarkMode()) {
            return JsonHelper.getString(nodeData, "darkImg");
        }
        return JsonHelper.getString(nodeData, "img");
    }

    @Override
    public String getTitle() {
        return JsonHelper.getString(rawJson, "data.title");
    }

    @Override
    public int getWidth() {
        return JsonHelper.getInt(nodeData, "imgWeight");
    }

    @Override
    public int getHeight() {
        return JsonHelper.getInt(nodeData, "imgHight");
    }

    @Override
    public void parseModel(ComponentItem data) {
        // A null item leaves rawJson and nodeData unchanged, so the getters keep reading whatever
        // an earlier parse stored.
        if (data != null) {
            rawJson = data.getComponent().getProperty().getRawJson();
            nodeData = JsonHelper.getJSONObject(rawJson, "nodes[0].data");
        }
    }
}
