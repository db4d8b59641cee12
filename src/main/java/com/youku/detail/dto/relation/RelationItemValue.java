package com.youku.detail.dto.relation;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the relation card: the video and action of the item, read from the node, and
 * the item's position in the card.
 */
public class RelationItemValue extends DetailBaseItemValue {
    private final int position;

    public RelationItemValue(Node node, int position) {
        super(node);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
