package com.youku.detail.dto.shownostop;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the show no-stop card: the video and action of the item, read from the node.
 */
public class ShowNoStopItemValue extends DetailBaseItemValue {

    public ShowNoStopItemValue(Node node) {
        super(node);
    }
}
