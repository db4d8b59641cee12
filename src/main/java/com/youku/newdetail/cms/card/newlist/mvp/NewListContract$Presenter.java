/*
 * Presenter contract for new-list cards that adds no methods and only ties its model type to the
 * new-list model contract.
 */
package com.youku.newdetail.cms.card.newlist.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface NewListContract$Presenter<M extends NewListContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
