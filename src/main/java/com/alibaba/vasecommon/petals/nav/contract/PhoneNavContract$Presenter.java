package com.alibaba.vasecommon.petals.nav.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * 手机端导航组件--Presenter
 */
public interface PhoneNavContract$Presenter<M extends PhoneNavContract$Model,D extends ComponentItem> extends IContract$Presenter<M,D> {

}
