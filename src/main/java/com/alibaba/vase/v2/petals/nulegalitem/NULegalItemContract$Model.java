/*
 * Read-side contract for a legal-item card model: getters for card texts, pictures, action and day
 * entries, and checks for sign, discount and spike cards. setClickable is the only call that
 * changes state.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import app.feed.menu.ShareInfoHolder;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface NULegalItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    boolean isSpikeCard();
    String getPopBg();
    long getCountDown();
    String getCardTitle();
    String getButtonText();
    String getDesc();
    int getTodayIndex();
    String getTitle();
    boolean isDiscountCard();
    /**
     * Takes the flag as text; NULegalItemModel treats only "true" as clickable.
     */
    void setClickable(String clickable);
    boolean isSignCard();
    String getChosenHeadBgPic();
    String getBgPic();
    Action getAction();
    String getContentTitle();
    String getRule();
    String getSignDesc();
    String getSecondaryTitle();
    String getAsacCode();
    String getButtonTextChange();
    String getButtonImg();
    List<ShareInfoHolder> getItems();
    boolean isClickable();
    String getAbTestKey();

}
