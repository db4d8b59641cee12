package com.alibaba.vase.v2.petals.discoverfocusfeed.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/** Presenter of the focus feed card: binds the card item to its video and footer parts. */
public interface DiscoverFocusFeedContract$Presenter<M extends DiscoverFocusFeedContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
