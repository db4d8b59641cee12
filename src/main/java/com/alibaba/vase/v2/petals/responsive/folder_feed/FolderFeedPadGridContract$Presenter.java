/*
 * Declares the presenter side of the folder feed pad grid contract, tying its model type to that
 * grid's model.
 */
package com.alibaba.vase.v2.petals.responsive.folder_feed;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FolderFeedPadGridContract$Presenter<M extends FolderFeedPadGridContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
