package com.youku.detail.dto.recommend;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the detail page's recommend card (type 10021): the detail card base read
 * from the node.
 */
public class RecommendComponentValue extends DetailBaseComponentValue {

    public RecommendComponentValue(Node node) {
        super(node);
    }
}
