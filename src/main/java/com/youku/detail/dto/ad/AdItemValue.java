package com.youku.detail.dto.ad;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the ad card: the video and action of the item, read from the node.
 */
public class AdItemValue extends DetailBaseItemValue {

    public AdItemValue(Node node) {
        super(node);
    }
}
