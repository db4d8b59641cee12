package com.youku.detail.dto.recommendwatch;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * One video of the detail page's recommend-to-watch card; its video, title and action come from
 * the node's data.
 */
public class RecommendWatchItemValue extends DetailBaseItemValue {

    public RecommendWatchItemValue(Node node) {
        super(node);
    }
}
