package com.youku.newdetail.cms.card.newliststaggered.mvp;

import android.view.ViewGroup;

import com.youku.arch.v2.view.IContract$View;

/**
 * View contract for the regular staggered card: the card view whose subviews the presenter fills,
 * and the container the in-feed preview plays in (null while preview is off).
 */
public interface NewListStaggeredContract$View<P extends NewListStaggeredContract$Presenter> extends IContract$View<P> {

    NewListStaggeredView getRelevantView();

    ViewGroup getPlayerContainer();
}
