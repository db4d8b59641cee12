package com.youku.newdetail.cms.card.simplecollection.mvp;

import java.io.Serializable;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/** Ties the simple collection presenter to its model and item types. */
public interface SimpleCollectionContract$Presenter<M extends SimpleCollectionContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
