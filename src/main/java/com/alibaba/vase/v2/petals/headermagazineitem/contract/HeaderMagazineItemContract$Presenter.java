package com.alibaba.vase.v2.petals.headermagazineitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * @description 顶部焦点图组件P
 */
public interface HeaderMagazineItemContract$Presenter<M extends HeaderMagazineItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
