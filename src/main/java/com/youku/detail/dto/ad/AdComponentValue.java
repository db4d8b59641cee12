package com.youku.detail.dto.ad;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the ad card: the detail card base read from the node.
 */
public class AdComponentValue extends DetailBaseComponentValue {

    public AdComponentValue(Node node) {
        super(node);
    }
}
