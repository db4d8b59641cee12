package com.youku.detail.dto.hotcircle;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/** The component value of the detail page's hot circle card (10130): the detail card base read from the node. */
public class HotCircleCommentValue extends DetailBaseComponentValue {

    public HotCircleCommentValue(Node node) {
        super(node);
    }
}
