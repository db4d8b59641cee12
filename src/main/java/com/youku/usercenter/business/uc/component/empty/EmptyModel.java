/*
 * Model for a component with no content: parseModel reads nothing from the item, so it keeps no
 * state.
 */
package com.youku.usercenter.business.uc.component.empty;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

/**
 * 组件数据类
 */
public class EmptyModel extends AbsModel<ComponentItem> implements EmptyContract$Model<ComponentItem> {

    @Override
    public void parseModel(ComponentItem data) {}
}
