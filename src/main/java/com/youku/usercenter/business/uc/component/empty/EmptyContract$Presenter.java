package com.youku.usercenter.business.uc.component.empty;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

/**
 * 组件事件处理逻辑
 */
public interface EmptyContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
