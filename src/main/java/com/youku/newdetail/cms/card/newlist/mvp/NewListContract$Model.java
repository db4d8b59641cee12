/*
 * Declares what a new-list card model supplies to its presenter: the related item data, a playing
 * video id that can be read and replaced, top and bottom margins, and whether the data changed.
 */
package com.youku.newdetail.cms.card.newlist.mvp;

import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;

import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;

public interface NewListContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    int getBottomMargin();

    String getCurPlayingVideoId();

    NewListItemData getRelevantItemData();

    int getTopMargin();

    boolean isDataChanged();

    void setCurPlayingVideoId(String str);
}
