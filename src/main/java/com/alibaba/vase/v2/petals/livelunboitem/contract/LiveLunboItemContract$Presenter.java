/*
 * Declares what the view calls back on its presenter: the click handler, access to the bound item,
 * and starting or stopping playback.
 */
package com.alibaba.vase.v2.petals.livelunboitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * @描述 组件presenter父接口
 */
public interface LiveLunboItemContract$Presenter<M extends LiveLunboItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M,D> {

    void doAction();

    ComponentItem getData();

    void play();
    void stop();
}
