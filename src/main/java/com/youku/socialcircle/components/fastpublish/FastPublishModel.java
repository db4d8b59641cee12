/*
 * Turns a fast-publish component item into a FastPublishBean by converting it to JSON and mapping
 * it with fastjson; getData returns that bean to the presenter and the view.
 */
package com.youku.socialcircle.components.fastpublish;

import app.core.arch.item.ComponentItem;
import app.modules.common.json.JsonUtils;

import com.alibaba.fastjson.JSON;
import com.youku.socialcircle.data.FastPublishBean;
import com.youku.uikit.arch.BaseModel;

public class FastPublishModel extends BaseModel<ComponentItem> {

    private FastPublishBean fastPublishBean;

    @Override
    public Object getData() {
        return fastPublishBean;
    }

    @Override
    public void parseModel(ComponentItem componentData) {
        super.parseModel(componentData);
        // A null item keeps any bean parsed earlier.
        if(componentData == null){
            return;
        }
        fastPublishBean = JSON.toJavaObject(JsonUtils.toJsonObject(componentData), FastPublishBean.class);
    }
}
