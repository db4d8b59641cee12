/*
 * Presenter contract for the rank list card, pairing a model type M with component items D.
 */
package com.youku.newdetail.cms.card.pugvranklist.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface PugvRankListContract$Presenter<M extends PugvRankListContract$Model,D extends ComponentItem> extends
        IContract$Presenter<M, D>,Serializable {
}
