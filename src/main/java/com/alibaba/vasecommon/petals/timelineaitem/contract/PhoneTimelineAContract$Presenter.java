/*
 * Declares the presenter contract over a timeline model type, adding an action trigger, data
 * access and refresh.
 */
package com.alibaba.vasecommon.petals.timelineaitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneTimelineAContract$Presenter<M extends PhoneTimelineAContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();

    ComponentItem getData();

    void refresh();
}
