/*
 * Model side of the comic feed contract; it exposes the parsed bean that the presenter hands to
 * the view.
 */
package com.alibaba.vase.v2.petals.comic.feed.v1.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.comic.feed.v1.model.ComicFeedV1Bean;
import com.youku.arch.v2.view.IContract$Model;

public interface ComicFeedV1Contract$Model<D extends ComponentItem> extends IContract$Model<D> {
    ComicFeedV1Bean getItemData();
}
