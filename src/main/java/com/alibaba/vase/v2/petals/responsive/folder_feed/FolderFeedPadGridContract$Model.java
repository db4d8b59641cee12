/*
 * Declares the model side of the folder feed pad grid contract, limited to ComponentItem data.
 */
package com.alibaba.vase.v2.petals.responsive.folder_feed;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FolderFeedPadGridContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
