package com.youku.newdetail.cms.card.simplecollection.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.showcollection.mvp.ShowCollectionModel;

/**
 * Reads the simple collection card from its component as the show collection card does: the videos
 * and the component data (title, margins).
 */
public class SimpleCollectionModel extends ShowCollectionModel implements SimpleCollectionContract$Model<ComponentItem> {
}
