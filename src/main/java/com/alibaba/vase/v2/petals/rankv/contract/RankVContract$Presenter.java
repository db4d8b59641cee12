/*
 * Adds one callback to the shared horizontal presenter contract, which the view invokes when its
 * click area is tapped.
 */
package com.alibaba.vase.v2.petals.rankv.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;

public interface RankVContract$Presenter<M extends RankVContract$Model, D extends ComponentItem> extends HorizontalBaseContract$Presenter<M, D> {
    void onActionClick();
}
