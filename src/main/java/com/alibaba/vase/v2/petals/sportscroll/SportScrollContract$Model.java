/*
 * Declares what the sports-scroll presenter reads from its model: the item JSON list, header
 * title, icon and background image, the carousel and refresh intervals and the click action, plus
 * parseData for loading a fetched response.
 */
package com.alibaba.vase.v2.petals.sportscroll;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface SportScrollContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    List<JSONObject> getData();
    void parseData(JSONObject data);
    String getTitle();
    String getIcon();
    String getBackgroundImage();
    int getScrollInterval();
    int getRefreshInterval();
    Action getAction();
}
