package com.youku.newdetail.cms.card.movieseries.mvp;

import java.io.Serializable;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/** Ties the movie-series presenter to its model and item types. */
public interface MovieSeriesContract$Presenter<M extends MovieSeriesContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
