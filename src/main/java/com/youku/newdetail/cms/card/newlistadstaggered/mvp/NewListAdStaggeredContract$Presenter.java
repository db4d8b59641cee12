/*
 * Marks the presenter type for the staggered ad card, bound to that card's model and component
 * item type.
 */
package com.youku.newdetail.cms.card.newlistadstaggered.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface NewListAdStaggeredContract$Presenter<M extends NewListAdStaggeredContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
