/*
 * Model contract for the rank list card: its top and bottom margins, plus a flag saying whether
 * the bound data changed.
 */
package com.youku.newdetail.cms.card.pugvranklist.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;

public interface PugvRankListContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    int getBottomMargin();

    int getTopMargin();

    boolean isDataChanged();
}
