package com.youku.detail.dto.doubleeleven;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

import lib.app.data.model.component.ItemData;

/** The item of the double-eleven campaign card: its action and weex page. */
public class DoubleElevenItemValue extends DetailBaseItemValue {
    private final ItemData itemData;

    public DoubleElevenItemValue(Node node) {
        super(node);
        itemData = ItemData.parse(node == null ? null : node.getData());
    }

    public ItemData getItemData() {
        return itemData;
    }
}
