package com.youku.detail.dto.showcollection;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the show collection card: the video and action of the item, read from the node.
 */
public class ShowCollectionItemValue extends DetailBaseItemValue {

    public ShowCollectionItemValue(Node node) {
        super(node);
    }
}
