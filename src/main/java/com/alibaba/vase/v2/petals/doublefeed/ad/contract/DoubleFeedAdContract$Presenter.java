package com.alibaba.vase.v2.petals.doublefeed.ad.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Click side of the double-feed ad card: the card opens the ad (doAction), the action text its
 * guide (doGuideAction), and the more button either shows the card's feedback (bindModel) or drops
 * the card (release), depending on the card variant.
 */
public interface DoubleFeedAdContract$Presenter<M, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();

    void doGuideAction();

    void bindModel();

    void release();
}
