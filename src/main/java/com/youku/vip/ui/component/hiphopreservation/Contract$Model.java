/*
 * Model side of the reservation carousel contract: positional card JSON, item count, reservation
 * state and its toggle, and a per-card border color.
 */
package com.youku.vip.ui.component.hiphopreservation;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

public interface Contract$Model<D extends ComponentItem> extends IContract$Model<D> {

    JSONObject getItemData(int current);

    void toggleReserve(int current);

    int getItemCount();

    boolean isReserved(int position);

    String getBookedBorderColor(int position);

}
