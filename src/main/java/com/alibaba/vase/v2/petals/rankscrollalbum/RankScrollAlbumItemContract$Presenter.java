/*
 * Ties the presenter to a rank album model and a component item as its data type.
 */
package com.alibaba.vase.v2.petals.rankscrollalbum;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface RankScrollAlbumItemContract$Presenter<M extends RankScrollAlbumItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
