/*
 * Holds the state of a sports-scroll component: the component-level data object, a list of
 * per-item data objects and the parsed click action. parseModel fills them from the component tree
 * when the component is bound, and parseData refills them from a raw network response later; both
 * clear items before adding. The getters read fields of data, using defaults for the two
 * intervals, and the background image key depends on dark mode.
 */
package com.alibaba.vase.v2.petals.sportscroll;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.util.common.JsonHelper;
import app.core.platform.api.config.RemoteConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class SportScrollModel extends AbsModel<ComponentItem> implements SportScrollContract$Model<ComponentItem> {
    public JSONObject data;//组件的属性
    public List<JSONObject> items = new ArrayList<>();//组件的内容
    public Action action;//组件的点击事件

    @Override
    public List<JSONObject> getData() {
        return items;
    }

    @Override
    public void parseData(JSONObject response) {
        // Component fields come from the response's data object, and each item is the data object
        // of one element of the response's nodes array.
        data = JsonHelper.getJSONObject(response, "data");
        JSON json = JsonHelper.getJSON(this.data, "action");
        if (json != null) {
            action = JSON.parseObject(json.toJSONString(), Action.class);
        } else {
            action = null;
        }
        JSONArray nodes = JsonHelper.getJSONArray(response, "nodes");
        // Clearing first makes each response replace the list instead of appending; the same list
        // instance is kept and is what getData returns.
        items.clear();
        if (nodes.size() > 0) {
            for (int i = 0; i < nodes.size(); i++) {
                JSONObject node = nodes.getJSONObject(i);
                JSONObject nodeData = JsonHelper.getJSONObject(node, "data");
                items.add(nodeData);
            }
        }
    }

    @Override
    public String getTitle() {
        return JsonHelper.getString(data, "title");
    }

    @Override
    public String getIcon() {
        return JsonHelper.getString(data, "icon");
    }

    @Override
    public String getBackgroundImage() {
        String key;
        if (RemoteConfig.isDarkMode()) {
            key = "darkBgImg";
        } else {
            key = "normalBgImg";
        }
        return JsonHelper.getString(data, key);
    }

    @Override
    public int getScrollInterval() {
        // Missing, zero or negative values fall back to 6; e.g. scrollInterval 0 returns 6 and 10
        // returns 10.
        if (data != null && data.containsKey("scrollInterval")) {
            int tempVal = data.getIntValue("scrollInterval");
            if (tempVal > 0) {
                return tempVal;
            }
        }
        return 6;
    }

    @Override
    public int getRefreshInterval() {
        // refreshTime is in seconds and returned in milliseconds for Handler delays, so 30 becomes
        // 30000; missing or non-positive values give 60000, which is 60 seconds.
        if (data != null && data.containsKey("refreshTime")) {
            int tempVal = data.getIntValue("refreshTime");
            if (tempVal > 0) {
                return tempVal * 1000;
            }
        }
        return 60000;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // With no component or no children nothing changes, and the previous items, data and
        // action remain.
        if (data != null && data.getComponent() != null
                && data.getComponent().getChildCount() > 0) {
            List nodes = data.getComponent().getItems();
            items.clear();
            for (ComponentItem node : (List<ComponentItem>) nodes) {
                JSONObject nodeData = node.getProperty().getData();
                items.add(nodeData);
            }

            // data and action are replaced only when the component has a property; otherwise the
            // earlier values remain.
            if (data.getComponent().getProperty() != null) {
                this.data = MiscUtils.getComponentData(data);
                JSON json = JsonHelper.getJSON(this.data, "action");
                if (json != null) {
                    action = JSON.parseObject(json.toJSONString(), Action.class);
                } else {
                    action = null;
                }
            }
        }
    }
}
