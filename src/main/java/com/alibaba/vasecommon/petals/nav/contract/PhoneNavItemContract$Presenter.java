/*
 * Item presenter contract; doAction is the click entry point that PhoneNavItemView calls when its
 * cell is tapped.
 */
package com.alibaba.vasecommon.petals.nav.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * 手机端导航组件Item--Presenter
 */
public interface PhoneNavItemContract$Presenter<M extends PhoneNavItemContract$Model,D extends ComponentItem> extends IContract$Presenter<M,D> {
    void doAction();
}
