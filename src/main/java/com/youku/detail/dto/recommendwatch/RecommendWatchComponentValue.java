package com.youku.detail.dto.recommendwatch;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The recommend-to-watch card of the detail page; its items are {@link RecommendWatchItemValue}s.
 */
public class RecommendWatchComponentValue extends DetailBaseComponentValue {

    public RecommendWatchComponentValue(Node node) {
        super(node);
    }
}
