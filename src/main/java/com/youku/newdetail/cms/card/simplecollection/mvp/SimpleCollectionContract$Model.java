package com.youku.newdetail.cms.card.simplecollection.mvp;

import java.io.Serializable;
import java.util.List;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

/** Data of the simple (PUGV) collection card: title, subtitle, its videos and margins. */
public interface SimpleCollectionContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    List<ComponentItem> getDataList();

    String getTitle();

    String getSubtitle();

    int getTopMargin();

    int getBottomMargin();

    boolean isDataChanged();
}
