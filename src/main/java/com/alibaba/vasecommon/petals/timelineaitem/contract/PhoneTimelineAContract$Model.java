/*
 * Declares the read-and-update contract a timeline item model offers: getters for the item's
 * title, subtitle, image, mark, action, summary and reserve data, predicates that classify the
 * item, and setReserveState, the single mutator, which records a new reservation flag.
 */
package com.alibaba.vasecommon.petals.timelineaitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface PhoneTimelineAContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getImg();

    BasicItemValue getItem();

    Mark getMark();

    String getReserveIcon();

    String getReserveText();

    ReserveDTO getReserve();

    String getSubTitle();

    String getSummary();

    String getTitle();

    String getTrimmedSummary();

    boolean hasSummary();

    boolean isReservationUnable();

    boolean isScoreSummary();

    boolean isSpecialType();

    void setReserveState(boolean isReserve);
}
