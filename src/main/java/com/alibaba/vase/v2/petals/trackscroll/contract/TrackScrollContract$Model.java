/*
 * Adds one flag to the horizontal base model, telling whether automatic time anchoring is turned
 * off.
 */
package com.alibaba.vase.v2.petals.trackscroll.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;

public interface TrackScrollContract$Model<D extends ComponentItem> extends HorizontalBaseContract$Model<D> {
    boolean isTimeAnchorDisabled();
}
