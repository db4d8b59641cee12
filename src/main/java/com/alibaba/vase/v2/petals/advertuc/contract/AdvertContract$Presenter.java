package com.alibaba.vase.v2.petals.advertuc.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Adds nothing beyond the base presenter contract: the card's view talks to it through onMessage
 * ("kubus://feed/mute_play", "onReplayClick", "kubus://feed/play_next_video").
 */
public interface AdvertContract$Presenter<M extends AdvertContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
