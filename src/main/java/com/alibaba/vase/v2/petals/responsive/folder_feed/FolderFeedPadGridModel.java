/*
 * Gives the folder feed pad grid a model whose parseModel reads nothing from the item, so it holds
 * no parsed state.
 */
package com.alibaba.vase.v2.petals.responsive.folder_feed;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class FolderFeedPadGridModel extends AbsModel<ComponentItem> implements FolderFeedPadGridContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem componentItem) {
    }
}
