package com.youku.detail.dto.doubleeleven;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

import lib.app.data.model.component.ItemData;

/** The double-eleven campaign card of the detail page: its data carries the card's action. */
public class DoubleElevenComponentValue extends DetailBaseComponentValue {
    private final ItemData componentData;

    public DoubleElevenComponentValue(Node node) {
        super(node);
        componentData = ItemData.parse(node == null ? null : node.getData());
    }

    public ItemData getComponentData() {
        return componentData;
    }
}
