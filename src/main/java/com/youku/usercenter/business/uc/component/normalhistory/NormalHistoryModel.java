/*
 * Reads the history component's settings from the data object of its raw JSON. parseModel must run
 * first, because each getter reads rawJson.
 */
package com.youku.usercenter.business.uc.component.normalhistory;

import app.core.arch.item.ComponentItem;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class NormalHistoryModel extends AbsModel<ComponentItem> implements NormalHistoryContract$Model<ComponentItem>{
    public JSONObject rawJson;
    public List<ComponentItem> items;

    @Override
    public String getHotWord() {
        return JsonHelper.getString(rawJson, "data.hotWord");
    }

    @Override
    public String getTitle() {
        return JsonHelper.getString(rawJson, "data.title");
    }

    @Override
    public boolean shouldShowShortVideo(){
        return JsonHelper.getBoolean(rawJson, "data.showShortVideo");
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Keeps the component's raw JSON and its item list; the getters look up data.title,
        // data.hotWord, data.showShortVideo and data.isPgc in it.
        rawJson = componentItem.getComponent().getProperty().getRawJson();
        items = componentItem.getComponent().getItems();
    }

    @Override
    public boolean isNotPgc() {
        // Inverted so that true means NormalHistoryPresenter.init may load history.
        return !JsonHelper.getBoolean(rawJson, "data.isPgc");
    }
}
