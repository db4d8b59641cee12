package com.youku.social.dynamic.components.feed.commonarea;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * The content area of a common feed card (comment area, video area): the card's container calls it
 * to open the card's detail page (with extra url params) and to reload the area.
 */
public interface CommonAreaPresenter<M, D extends ComponentItem> extends IContract$Presenter<M, D> {

    /** Opens the card's detail page; params are appended to its url ("&key=value..."). */
    void openDetail(String params);

    void refresh();

    /** Reloads the area with the given anchor params (a JSON string). */
    void refreshWithParams(String params);
}
