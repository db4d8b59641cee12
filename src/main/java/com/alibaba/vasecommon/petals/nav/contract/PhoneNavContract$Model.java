/*
 * Model side of the nav component contract, exposing the component's child items that the nav
 * presenters bind into their views.
 */
package com.alibaba.vasecommon.petals.nav.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

/**
 * 手机端导航组件--Model
 */
public interface PhoneNavContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    List<ComponentItem> getItemList();
}
