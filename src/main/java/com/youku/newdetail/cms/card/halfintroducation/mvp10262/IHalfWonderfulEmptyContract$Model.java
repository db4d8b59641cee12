/*
 * Model contract for the empty-state card, adding margin and data-changed queries to the base
 * model contract.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10262;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;

public interface IHalfWonderfulEmptyContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    int getBottomMargin();

    int getTopMargin();

    boolean isDataChanged();
}
