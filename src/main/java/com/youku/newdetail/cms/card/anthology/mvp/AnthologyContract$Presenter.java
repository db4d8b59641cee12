/*
 * Ties the anthology presenter to a model of the anthology contract and adds no methods of its
 * own.
 */
package com.youku.newdetail.cms.card.anthology.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface AnthologyContract$Presenter<M extends AnthologyContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D>, Serializable {
}
