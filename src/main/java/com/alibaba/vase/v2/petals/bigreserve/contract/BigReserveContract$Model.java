/*
 * Declares what a big reserve card reads from its data: header texts, colours and images, the
 * reserve record with its button text and icon, optional enter and change entries, child and
 * display counts, and tile mode.
 */
package com.alibaba.vase.v2.petals.bigreserve.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface BigReserveContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getBgImg();

    BasicComponentValue getComponentValue();

    JSONObject getEnter();

    int getChildCount();

    String getReserveText();

    String getReserveIcon();

    ReserveDTO getReserve();

    Action getAction();

    String getBorderColor();

    /**
     * Sets the subscribed flag of the reserve record, so later reads of that record see the new
     * state.
     */
    void setReserve(boolean subscribed);

    JSONObject getChangeText();

    int getDisplayNum();

    BasicItemValue getItemValue();

    String getSubtitle();

    String getTitle();

    String getTitleColor();

    String getTitleImg();

    FavorDTO getTrackShow();

    boolean isTileMode();
}
