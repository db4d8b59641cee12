/*
 * Contract for the image card model: top and bottom margins, whether its component has a title,
 * and a data-changed flag.
 */
package com.youku.newdetail.cms.card.imagecard.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;

public interface IImageCardContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    int getBottomMargin();

    int getTopMargin();

    boolean isDataChanged();

    boolean isExistComponentTitle();
}
