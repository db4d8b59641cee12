/*
 * Holds the reservation cards taken from a component plus one trailing image card, so the count is
 * the item count plus one and the last position maps to that image card. The reserved-flag and
 * border-color lookups go through getItemData, while toggleReserve edits an item's JSON in place.
 */
package com.youku.vip.ui.component.hiphopreservation;

import app.core.context.holder.AppContextHolder;
import app.core.arch.item.ComponentItem;
import app.core.vip.util.json.JsonUtil;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class HipHopReserveModel extends AbsModel<ComponentItem> implements Contract$Model<ComponentItem> {

    public List<ComponentItem> items;

    public JSONObject extraCard;

    @Override
    public JSONObject getItemData(int current) {
        // Example with 3 items: the count is 4, positions 0 to 2 give item data, 3 gives the image
        // card, and -1 or 4 give null. A null list makes every position null.
        if (current < 0 || current >= getItemCount()){
            return null;
        }
        if (current == getItemCount() - 1){
            return extraCard;
        }
        ComponentItem item = items.get(current);
        if (item != null && item.getProperty() != null){
            return item.getProperty().getData();
        }
        return null;
    }

    /**
     * 切换预约卡片item里的预约状态
     * @param current 当前位置
     */
    @Override
    public void toggleReserve(int current) {
        ComponentItem item = items.get(current);
        // Flips isReserve inside the item's "reserve" object in place, and changes nothing if that
        // object is missing. It indexes the list directly, so it expects a real item position.
        JSONObject jsonObject = JsonUtil.getJsonObject(item.getProperty().data, "reserve");
        if (jsonObject != null){
            if (JsonUtil.getBoolean(jsonObject,"isReserve")){
                jsonObject.put("isReserve", false);
            } else {
                jsonObject.put("isReserve", true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // 末尾多一张图片卡片
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public boolean isReserved(int position) {
        return JsonUtil.getBoolean(getItemData(position), "reserve.isReserve");
    }

    @Override
    public void parseModel(ComponentItem data) {
        if (data != null && data.getComponent() != null) {
            items = data.getComponent().getItems();

            // The trailing card is a JSON object with a single "img" key holding a fixed image
            // address.
            extraCard = MiscUtils.buildJsonObject("img", "https://images.example/reservation/card.png");
        }
        if (AppContextHolder.debug){
            items.size();
        }
    }

    @Override
    public String getBookedBorderColor(int position) {
        return JsonUtil.getString(getItemData(position), "bookedBorderColor");
    }
}
