package com.youku.detail.dto.topcomments;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the top comments card: the video and action of the item, read from the node.
 */
public class TopCommentsItemValue extends DetailBaseItemValue {

    public TopCommentsItemValue(Node node) {
        super(node);
    }
}
