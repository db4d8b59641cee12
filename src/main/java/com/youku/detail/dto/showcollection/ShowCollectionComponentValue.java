package com.youku.detail.dto.showcollection;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the show collection card: the detail card base read from the node.
 */
public class ShowCollectionComponentValue extends DetailBaseComponentValue {

    public ShowCollectionComponentValue(Node node) {
        super(node);
    }
}
