/*
 * Topic presenter contract. doAction handles a tap on the card and onMoreClick a tap on the more
 * button; the view calls both.
 */
package com.alibaba.vase.v2.petals.zalmerex.topic.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ZalmeRexTopicContract$Presenter<M extends ZalmeRexTopicContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();

    void onMoreClick();
}
