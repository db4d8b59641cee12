/*
 * View contract for new-list ad cards: it hands back the concrete ad view and resizes it for
 * responsive layouts.
 */
package com.youku.newdetail.cms.card.newlistad.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;

public interface NewListAdContract$View<P extends NewListAdContract$Presenter> extends IContract$View<P>, Serializable {
    NewListAdView getRelevantView();

    void updateResponsiveUI(ComponentItem componentItem);
}
