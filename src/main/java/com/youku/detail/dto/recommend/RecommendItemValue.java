package com.youku.detail.dto.recommend;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the detail page's recommend card (type 10021): the video and action of the
 * item, read from the node.
 */
public class RecommendItemValue extends DetailBaseItemValue {

    public RecommendItemValue(Node node) {
        super(node);
    }
}
