package com.youku.usercenter.business.uc.component.empty;

import common.app.arch.item.IItem;

import com.youku.arch.v2.view.AbsModel;

/**
 * 组件数据类
 */
public class EmptyModel extends AbsModel<IItem> implements EmptyContract$Model<IItem> {

    /**
     * Reads nothing from the item, so this model holds no data for the view.
     */
    @Override
    public void parseModel(IItem data) {}
}
