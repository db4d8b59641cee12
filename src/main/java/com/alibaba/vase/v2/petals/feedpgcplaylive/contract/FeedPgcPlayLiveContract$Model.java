/*
 * Read-only accessors that the play-live presenter uses to fill its view: cover, title, corner
 * mark, bottom hint, top mark image, click action and the source item.
 */
package com.alibaba.vase.v2.petals.feedpgcplaylive.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.view.IContract$Model;

public interface FeedPgcPlayLiveContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getBottomHintTitle();

    String getCoverUrl();

    ComponentItem getIItem();

    String getMarkTitle();

    String getMarkType();

    Poster getPoster();

    String getTitle();

    String getTopMarkImage();
}
