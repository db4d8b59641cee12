package com.youku.newdetail.cms.card.newlistadstaggered.mvp;

import com.youku.arch.v2.view.IContract$View;

/**
 * View contract for the staggered new-list ad card: the card view whose subviews the presenter
 * fills.
 */
public interface NewListAdStaggeredContract$View<P extends NewListAdStaggeredContract$Presenter> extends IContract$View<P> {

    NewListAdStaggeredView getRelevantView();
}
