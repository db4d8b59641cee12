/*
 * Lists what a feed card model exposes to its presenter: cover image, title, action, uploader,
 * like and more-menu data, lb text and icon, and the raw FeedItemValue itself.
 */
package com.alibaba.vase.v2.petals.upgc.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.pom.item.property.MoreDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface UPGCContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getImageUrl();
    String getTitle();
    MoreDTO getMore();
    Action getAction();
    UploaderDTO getUploader();
    LikeDTO getLike();
    String getLbText();
    String getLbIcon();
    FeedItemValue getItemValue();
}
