package com.youku.sport.components.sportlunbo.livelunbo.presenter;

import app.sport.lunbo.adapter.LunboGalleryAdapter;

/**
 * The sport banner presenter's state listener on its gallery adapter: a tapped page reaches the
 * presenter (this$0) through it to run the item's action and stop auto play.
 */
public class ViewPagerSyvaNorPresenter$StateListenerImpl implements LunboGalleryAdapter.StateListener {
    public final ViewPagerSyvaNorPresenter this$0;

    public ViewPagerSyvaNorPresenter$StateListenerImpl(ViewPagerSyvaNorPresenter presenter) {
        this.this$0 = presenter;
    }
}
