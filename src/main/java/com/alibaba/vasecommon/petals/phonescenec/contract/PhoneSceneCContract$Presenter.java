/*
 * Presenter for the scene card; its one added duty is to run the card's click action.
 */
package com.alibaba.vasecommon.petals.phonescenec.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneSceneCContract$Presenter<M extends PhoneSceneCContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    /**
     * 卡片点击跳转
     */
    void doAction();
}
