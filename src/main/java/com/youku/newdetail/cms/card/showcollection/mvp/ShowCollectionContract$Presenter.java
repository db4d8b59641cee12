package com.youku.newdetail.cms.card.showcollection.mvp;

import java.io.Serializable;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/** Ties the show collection presenter to its model and item types. */
public interface ShowCollectionContract$Presenter<M extends ShowCollectionContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
