/*
 * Turns the whole component item into a MakeWishBean through its JSON form and returns that bean
 * as the wish card's model data.
 */
package com.youku.socialcircle.components.wishs;

import app.modules.common.json.JsonUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.youku.socialcircle.data.MakeWishBean;
import com.youku.uikit.arch.BaseModel;

public class MakeWishModel extends BaseModel<ComponentItem> {

    private MakeWishBean makeWishBean;

    @Override
    public Object getData() {
        return makeWishBean;
    }

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        // Null input keeps the earlier bean.
        if (data == null) {
            return;
        }
        makeWishBean = JSON.toJavaObject(JsonUtils.toJsonObject(data), MakeWishBean.class);
    }
}
