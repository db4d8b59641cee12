/*
 * Operations on the item presenter: run the item's action, expose its data, and start or stop
 * playback.
 */
package com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LiveLunboW16H9ItemContract$Presenter<M extends LiveLunboW16H9ItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();

    ComponentItem getData();

    void play();

    void stop();
}
