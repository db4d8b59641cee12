/*
 * Marks the presenter type for the plain staggered card, bound to that card's model and component
 * item type.
 */
package com.youku.newdetail.cms.card.newliststaggered.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface NewListStaggeredContract$Presenter<M extends NewListStaggeredContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
