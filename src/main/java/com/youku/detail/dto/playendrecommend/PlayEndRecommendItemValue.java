package com.youku.detail.dto.playendrecommend;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

import lib.app.data.model.component.ItemData;

/**
 * One item of the play-end recommendation card: its data (action and the zone type it belongs to),
 * the card it came from, and its place once sorted into a zone (1-based zone and item index).
 */
public class PlayEndRecommendItemValue extends DetailBaseItemValue {
    private final ItemData nodeData;
    private Node componentNode;
    private int zoneIndex;
    private int itemIndexInZone;

    public PlayEndRecommendItemValue(Node node) {
        super(node);
        nodeData = ItemData.parse(node == null ? null : node.getData());
    }

    public ItemData getNodeData() {
        return nodeData;
    }

    public Node getComponentNode() {
        return componentNode;
    }

    public void setComponentNode(Node componentNode) {
        this.componentNode = componentNode;
    }

    public int getZoneIndex() {
        return zoneIndex;
    }

    public void setZoneIndex(int zoneIndex) {
        this.zoneIndex = zoneIndex;
    }

    public int getItemIndexInZone() {
        return itemIndexInZone;
    }

    public void setItemIndexInZone(int itemIndexInZone) {
        this.itemIndexInZone = itemIndexInZone;
    }
}
