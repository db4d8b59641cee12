package com.youku.onefeed.detail.parser;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * Parses a feed card's node into its FeedItemValue: basic fields first, then feed fields. Returns
 * null for a node without data.
 */
public class FeedItemParser implements IParser<Node, FeedItemValue> {

    @Override
    public FeedItemValue parseElement(Node node) {
        FeedItemValue value = FeedItemValue.formatFeedItemValue(node);
        if (value != null) {
            value.type = node.getType();
        }
        return value;
    }
}
