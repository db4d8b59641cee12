package com.youku.newdetail.cms.card.shownostop.mvp;

import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

import app.core.arch.item.ComponentItem;

/**
 * Contract of the detail page's non-stop show card: its model holds the card's items.
 */
public interface ShowNoStopContract {

    interface Model<D> extends IContract$Model<D> {
        /** The card's items (shows), in display order. */
        List<ComponentItem> getDataList();
    }
}
