package com.youku.usercenter.business.uc.component.empty;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

/**
 * 组件数据类
 */
public interface EmptyContract$Model<D extends ComponentItem> extends IContract$Model<D> {

}
