/*
 * Parses the component item into a FilterListBean and calls resetSelectFilter after each
 * successful parse, then returns that bean as the model data.
 */
package com.youku.socialcircle.components.sort;

import app.modules.common.json.JsonUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.youku.socialcircle.data.FilterListBean;
import com.youku.uikit.arch.BaseModel;

public class SortPostModel extends BaseModel<ComponentItem> {
    private FilterListBean filterListBean;

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        // Checks the inherited iItem set through super.parseModel rather than the argument, and
        // parses from that field.
        if (iItem == null) {
            return;
        }
        filterListBean = JSON.toJavaObject(JsonUtils.toJsonObject(iItem), FilterListBean.class);
        if (filterListBean == null) {
            return;
        }
        filterListBean.resetSelectFilter();
    }

    @Override
    public Object getData() {
        return filterListBean;
    }
}
