/*
 * Model contract for the newer legal-item card. It has getters for the title, subtitle, rule,
 * description and button texts, countdown, action, day items and A/B key, and checks for sign and
 * spike cards. setClickable takes its flag as a string.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import app.feed.menu.ShareInfoHolder;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface NULegalItemContractNew$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getSubTitle();
    String getTitle();
    boolean isSpikeCard();
    long getCountDown();
    boolean isSignCard();
    String getRuleText();
    String getDescText();
    String getAsacCode();
    boolean isClickable();
    void setClickable(String clickable);
    List<ShareInfoHolder> getItems();
    String getTitleText();
    String getButtonTextChange();
    String getButtonTextNew();
    String getAbTestKey();

}
