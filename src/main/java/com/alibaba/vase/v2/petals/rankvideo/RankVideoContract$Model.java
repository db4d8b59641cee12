/*
 * Declares what a ranked video item offers its view: display fields, the rank position, preview
 * and reservation state, and favor data. It also declares one mutator that records a new
 * reservation state on the item.
 */
package com.alibaba.vase.v2.petals.rankvideo;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$Model;

public interface RankVideoContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getDesc();

    String getImg();

    BasicItemValue getItem();

    Mark getMark();

    String getMoreDesc();

    String getPreviewTitle();

    Reason getReason();

    int getRank();

    ReserveDTO getReserve();

    String getSummary();

    String getSummaryType();

    String getTitle();

    FavorDTO getTrackShow();

    String getVerticalImg();

    boolean hasPreview();

    boolean isUnableReservation();

    void setReserved(boolean z);
}
