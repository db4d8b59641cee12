/*
 * Presenter contract for the image card, typed by its model and component item; it adds no methods
 * of its own.
 */
package com.youku.newdetail.cms.card.imagecard.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface IImageCardContract$Presenter<M extends IImageCardContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
