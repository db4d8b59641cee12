package com.youku.usercenter.business.uc.component.empty;

import common.app.arch.item.IItem;

import com.youku.arch.v2.view.IContract$Model;

/**
 * 组件数据类
 */
public interface EmptyContract$Model<D extends IItem> extends IContract$Model<D> {

}
