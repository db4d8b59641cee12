/*
 * Star movie presenter contract tying a StarMovieContract$Model to ComponentItem data; it declares
 * no methods of its own.
 */
package com.youku.newdetail.cms.card.starmovie.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface StarMovieContract$Presenter<M extends StarMovieContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
