/*
 * Presenter contract for the description card, typed by its model and its ComponentItem data.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10240;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface IHalfIntroDescContract$Presenter<M extends IHalfIntroDescContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {

}
