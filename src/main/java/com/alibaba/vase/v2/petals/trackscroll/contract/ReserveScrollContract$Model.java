/*
 * Declares the model side of a horizontal reservation strip. It supplies the title, detail entry
 * and component value, the still-unreserved reservations, and the flag that decides whether the
 * reserve control shows.
 */
package com.alibaba.vase.v2.petals.trackscroll.contract;

import app.core.arch.item.ComponentItem;
import lib.arch.service.api.app.reserve.BridgeResult;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.TextItem;

import java.util.List;
import java.util.Map;

public interface ReserveScrollContract$Model<D extends ComponentItem> extends HorizontalBaseContract$Model<D> {
    /**
     * Takes results keyed by reservation id. ReserveScrollModel applies them only to a list that
     * getReserveList has just gathered.
     */
    void applyReserveResults(Map<String, BridgeResult> map);

    BasicComponentValue getComponentValue();

    TextItem getDetailEntry();

    List<ReserveDTO> getReserveList();

    String getTitle();

    boolean isReserveVisible();

    void setReserveDismissed(boolean dismissed);
}
