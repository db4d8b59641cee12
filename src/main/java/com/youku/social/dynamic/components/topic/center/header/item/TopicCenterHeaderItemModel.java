/*
 * Holds the parsed header entry for one topic-center header item; parseModel converts the
 * component's raw property data into a TopicHeaderItem object.
 */
package com.youku.social.dynamic.components.topic.center.header.item;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.pom.property.TopicCenterHeader$TopicHeaderItem;
import com.youku.arch.v2.view.AbsModel;

public class TopicCenterHeaderItemModel extends AbsModel<ComponentItem> implements
        TopicCenterHeaderItemContract$Model<ComponentItem> {
    public TopicCenterHeader$TopicHeaderItem headerItem;

    @Override
    public void parseModel(ComponentItem component) {
        // The presenter dereferences headerItem and headerItem.action without checks, so this
        // conversion must yield both.
        headerItem = JSON.toJavaObject(component.getProperty().data, TopicCenterHeader$TopicHeaderItem.class);
    }
}
