package com.youku.detail.dto.playendrecommend;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

import app.main.component.data.base.BaseComponentData;

/**
 * The play-end recommendation card of the detail page; its items are
 * {@link PlayEndRecommendItemValue}s.
 */
public class PlayEndRecommendComponentValue extends DetailBaseComponentValue {
    private final BaseComponentData componentData;

    public PlayEndRecommendComponentValue(Node node) {
        super(node);
        componentData = BaseComponentData.parse(node == null ? null : node.getData());
    }

    @Override
    public BaseComponentData getBaseComponentData() {
        return componentData;
    }
}
