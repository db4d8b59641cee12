package com.youku.detail.dto.recommendwatch;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

import app.main.arch.component.recommend.RecommendWatchComponentData;

/**
 * The recommend-to-watch card of the detail page; its items are {@link RecommendWatchItemValue}s.
 */
public class RecommendWatchComponentValue extends DetailBaseComponentValue {

    private final RecommendWatchComponentData componentData;

    public RecommendWatchComponentValue(Node node) {
        super(node);
        componentData = RecommendWatchComponentData.parse(node == null ? null : node.getData());
    }

    /** The card's parsed data, or null when the node has none. */
    public RecommendWatchComponentData getRecommendWatchComponentData() {
        return componentData;
    }

    /** The card's node, which a tapped item's action is posted with. */
    public Node getRecommendWatchNode() {
        return getmComponentNode();
    }

    @Override
    public Object getBaseComponentData() {
        return componentData;
    }
}
