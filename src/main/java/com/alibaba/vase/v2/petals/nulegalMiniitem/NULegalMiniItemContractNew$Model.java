/*
 * The contract a mini-item card's model offers its presenter. It exposes title, sub-title, button
 * and price texts keyed by card type, a count-down length, a per-day list, abTest and asac codes,
 * and a clickable state that setClickable can change.
 */
package com.alibaba.vase.v2.petals.nulegalMiniitem;

import app.core.arch.item.ComponentItem;
import app.feed.menu.ShareInfoHolder;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface NULegalMiniItemContractNew$Model<D extends ComponentItem> extends IContract$Model<D> {
   long getCountDown();

   String getTitlePrice();

   String getCardType();

   String getPriceUnit();

   String getButtonText();

   void setClickable(String clickable);

   boolean isSignCard();

   Action getAction();

   String getSubTitle();

   String getTitle();

   String getAsacCode();

   String getButtonTextChange();

   List<ShareInfoHolder> getDayList();

   boolean isSpikeCard();

   boolean isClickable();

   String getAbTestKey();
}
