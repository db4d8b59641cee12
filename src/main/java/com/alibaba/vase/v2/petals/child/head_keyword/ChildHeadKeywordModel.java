/*
 * Parses the component's property data into a ChildHeadKeywordDTO stored in keyword, which the
 * presenter reads for the icon, title, nav image and action.
 */
package com.alibaba.vase.v2.petals.child.head_keyword;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.head_keyword.dto.ChildHeadKeywordDTO;
import com.youku.phone.child.vase.base.CModel;

/**
 * 儿童 左标题，右导航图标模块
 */
public class ChildHeadKeywordModel extends CModel {

    public ChildHeadKeywordDTO keyword;


    @Override
    public void parseModel(ComponentItem item) {
        // If any link in this chain is null, keyword keeps its previous value, which is null on a
        // fresh model.
        if (item != null && item.getComponent() != null && item.getComponent().getProperty() != null && item.getComponent().getProperty().data != null) {
            keyword = item.getComponent().getProperty().data.toJavaObject(ChildHeadKeywordDTO.class);
        }
    }

}
