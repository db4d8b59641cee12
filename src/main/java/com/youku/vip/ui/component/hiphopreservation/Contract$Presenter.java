/*
 * Presenter side of the carousel contract: it relays item data and count from the model, reports
 * and moves the current page, and handles card taps by position.
 */
package com.youku.vip.ui.component.hiphopreservation;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Presenter;

public interface Contract$Presenter<M extends Contract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    JSONObject getItemData(int current);

    int getCurrentItem();

    int getItemCount();

    void scrollToPage(int position);

    String getBookedBorderColor(int position);

    void onItemClick(int position);
}
