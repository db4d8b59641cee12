package com.youku.detail.dto.bottombar;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

import app.lib.model.component.bottombar.BottomBarItem;

/** A button of the detail page's function bar card, read from the item's data. */
public class BottombarItemValue extends DetailBaseItemValue {

    private final BottomBarItem bottomItemData;

    public BottombarItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        BottomBarItem parsed = data == null ? null : data.toJavaObject(BottomBarItem.class);
        bottomItemData = parsed != null ? parsed : new BottomBarItem();
        if (node != null) {
            bottomItemData.type = node.getType();
            bottomItemData.itemType = node.getType();
        }
    }

    public BottomBarItem getBottomItemData() {
        return bottomItemData;
    }

    @Override
    public Object getBaseItemData() {
        return bottomItemData;
    }
}
