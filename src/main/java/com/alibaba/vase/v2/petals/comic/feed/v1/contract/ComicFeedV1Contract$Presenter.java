/*
 * Presenter side of the contract; openAction is what the view calls when its root is clicked.
 */
package com.alibaba.vase.v2.petals.comic.feed.v1.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ComicFeedV1Contract$Presenter<M extends ComicFeedV1Contract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void openAction();
}
