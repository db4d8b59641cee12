package com.youku.social.dynamic.components.feed.videoarea.contract;

import app.core.arch.item.ComponentItem;

import com.youku.social.dynamic.components.feed.commonarea.CommonAreaPresenter;

/**
 * Presenter for the video area. The view forwards title and play clicks to it.
 */
public interface VideoAreaContract$Presenter<M extends VideoAreaContract$Model, D extends ComponentItem> extends CommonAreaPresenter<M, D> {
    public void onTitleClick();

    /** A tap on the area itself (outside the title and the player). */
    public void onItemClick();

    public void onPlayClick();
}
