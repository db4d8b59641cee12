/*
 * Declares the data side of the plain staggered list card: top and bottom margins, the related
 * list item data and a data-changed flag.
 */
package com.youku.newdetail.cms.card.newliststaggered.mvp;

import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;

import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;

public interface NewListStaggeredContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    int getBottomMargin();

    NewListItemData getRelevantItemData();

    int getTopMargin();

    boolean isDataChanged();
}
