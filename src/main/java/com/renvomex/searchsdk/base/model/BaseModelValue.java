package com.renvomex.searchsdk.base.model;

import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.Node;

/** Base of the search pages' model values (the page node's parsed value). */
public class BaseModelValue extends ModelValue {
    public BaseModelValue() {
    }

    public BaseModelValue(Node node) {
        super(node);
    }
}
