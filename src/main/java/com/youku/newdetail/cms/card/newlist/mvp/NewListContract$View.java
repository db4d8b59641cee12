package com.youku.newdetail.cms.card.newlist.mvp;

import com.youku.arch.v2.view.IContract$View;

/**
 * View contract for the new-list card: the card view whose subviews the presenter fills.
 */
public interface NewListContract$View<P extends NewListContract$Presenter> extends IContract$View<P> {

    NewListView getRelevantView();
}
