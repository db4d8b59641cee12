package com.youku.detail.dto.live;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The live-room guide card of the detail page; its items are {@link LiveGuideItemValue}s.
 */
public class LiveGuideComponentValue extends DetailBaseComponentValue {

    public LiveGuideComponentValue(Node node) {
        super(node);
    }
}
