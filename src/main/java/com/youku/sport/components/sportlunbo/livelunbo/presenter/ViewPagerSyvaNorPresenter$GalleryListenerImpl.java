package com.youku.sport.components.sportlunbo.livelunbo.presenter;

import app.core.sport.components.lunbo.live.listener.AdapterListener;

/**
 * The sport banner presenter's listener on its gallery adapter: through it the adapter reaches
 * the presenter (this$0) to go back to the first page after a data change.
 */
public class ViewPagerSyvaNorPresenter$GalleryListenerImpl implements AdapterListener {
    public final ViewPagerSyvaNorPresenter this$0;

    public ViewPagerSyvaNorPresenter$GalleryListenerImpl(ViewPagerSyvaNorPresenter presenter) {
        this.this$0 = presenter;
    }
}
