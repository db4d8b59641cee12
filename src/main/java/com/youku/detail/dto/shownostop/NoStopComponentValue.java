package com.youku.detail.dto.shownostop;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the show no-stop card: the detail card base read from the node.
 */
public class NoStopComponentValue extends DetailBaseComponentValue {

    public NoStopComponentValue(Node node) {
        super(node);
    }
}
