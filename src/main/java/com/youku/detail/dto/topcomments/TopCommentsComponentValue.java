package com.youku.detail.dto.topcomments;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the top comments card: the detail card base read from the node.
 */
public class TopCommentsComponentValue extends DetailBaseComponentValue {

    public TopCommentsComponentValue(Node node) {
        super(node);
    }
}
