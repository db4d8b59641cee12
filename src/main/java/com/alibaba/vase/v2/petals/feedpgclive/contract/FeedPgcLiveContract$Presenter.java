package com.alibaba.vase.v2.petals.feedpgclive.contract;

import app.login.arch.item.IItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Marker contract for the live card presenter; declares no methods of its own.
 */
public interface FeedPgcLiveContract$Presenter<M extends FeedPgcLiveContract$Model, D extends IItem> extends IContract$Presenter<M, D> {
}
