/*
 * Presenter contract for new-list ad cards that adds no methods and only ties its model type to
 * the ad model contract.
 */
package com.youku.newdetail.cms.card.newlistad.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface NewListAdContract$Presenter<M extends NewListAdContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
