/*
 * Read-only contract for the live card's model. It exposes the title, the feed item, the uploader,
 * the more entry, label icon and text, the image URL and the action, which the presenter reads.
 */
package com.alibaba.vase.v2.petals.live.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.MoreDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface ZalmeRexLiveContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getTitle();

    FeedItemValue getItemValue();

    UploaderDTO getUploader();

    MoreDTO getMore();

    String getLbIcon();

    String getLbText();

    String getImageUrl();

    Action getAction();
}
