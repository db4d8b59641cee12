/*
 * Supplies a horizontal track-scroll component's header title, detail-link text and action, plus a
 * flag that stops automatic scrolling to an upcoming item.
 */
package com.alibaba.vase.v2.petals.trackscrollnew.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;
import com.youku.arch.v2.pom.property.Action;

public interface TrackScrollNewContract$Model<D extends ComponentItem> extends HorizontalBaseContract$Model<D> {
    Action getAction();

    String getDetailText();

    String getTitle();

    boolean isTimeAnchorDisabled();
}
