/*
 * Adds toggleFavorite to the base presenter contract; CollectionView calls it when a logged-in
 * user taps the favorite icon.
 */
package com.youku.vip.ui.component.collection;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface Contract$Presenter<M extends Contract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    /**
     * Favorite / cancel favorite the collection
     */
    void toggleFavorite();
}
