/*
 * Copies a component item into the basic model, then reads an icon URL, an optional list of
 * profile strings and a bottom-rounding flag from the item's data.
 */
package com.alibaba.vase.v2.petals.headerrank.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.vasecommon.petals.basic.BasicModel;
import com.youku.arch.eastenegg.DebugModule;

import java.util.ArrayList;
import java.util.List;

public class HeaderRankModel extends BasicModel {

    public String icon;
    public List<String> profiles;
    public boolean bottomRoundCorner;

    @Override
    public void parseModel(ComponentItem item) {
        data = item;
        itemValue = DebugModule.getBasicItemValue(item);
        if (itemValue != null){
            icon = itemValue.icon;
            // When the key is absent, profiles is left as it was (null on a new model). When it is
            // present, a fresh list is built from the array in order.
            if (itemValue.getData().containsKey("profiles")) {
                JSONArray ja = itemValue.getData().getJSONArray("profiles");
                profiles = new ArrayList<>();
                for (int i = 0, len = ja.size(); i < len; ++i) {
                    profiles.add(ja.getString(i));
                }
            }
            if (itemValue.getData().containsKey("isBottomRoundCorner")) {
                // Only the exact string "1" gives true; any other value gives false. A missing key
                // leaves the flag unchanged.
                bottomRoundCorner = "1".equals(itemValue.getData().getString("isBottomRoundCorner"));
            }
        }
    }
}
