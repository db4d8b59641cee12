/*
 * Parses a component item into a list of topic beans, one per child node of the item's property,
 * and exposes that list through getDatas so the presenter can hand it to an adapter.
 */
package com.youku.socialcircle.components.square.topic;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.Node;
import com.youku.socialcircle.data.TopicBean;
import com.youku.uikit.arch.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TopicModel extends BaseModel<ComponentItem>
        implements TopicContract$Model<ComponentItem> {
    private static final String TAG = "TopicModel";

    private List<Object> topicItems;

    @Override
    public List<Object> getDatas() {
        return topicItems;
    }

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        final String logText = "parseModel: " + data;

        // With no data or no property the previous list is kept, which is null before the first
        // successful parse; otherwise a fresh list replaces it.
        if (data == null || data.getProperty() == null) {
            return;
        }
        this.topicItems = new ArrayList<>();
        for (Node index : data.getProperty().getChildren()) {
            this.topicItems.add(JSON.toJavaObject(index.data, TopicBean.class));
        }
    }
}
