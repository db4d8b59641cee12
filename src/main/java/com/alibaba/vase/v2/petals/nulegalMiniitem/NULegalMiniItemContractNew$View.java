/*
 * The view contract for the mini-item card. Eight of its methods take the card type string and
 * style, show or hide part of the card for it, and three of those return the styled TextView so
 * the caller can set its text. The getters expose the rule, count-down and stat views.
 */
package com.alibaba.vase.v2.petals.nulegalMiniitem;

import android.view.View;
import android.widget.TextView;

import com.youku.arch.v2.view.IContract$View;

public interface NULegalMiniItemContractNew$View<P extends NULegalMiniItemContractNew$Presenter> extends IContract$View<P> {
   void setCardTypeTag(String cardType);

   void setBackgroundByCardType(String cardType);

   TextView setSubTitleStyle(String cardType);

   TextView setButtonStyle(String cardType, boolean clickable);

   void setPriceInfo(String cardType, String titlePrice, String priceUnit);

   TextView getRuleView();

   void updateRuleVisibility(String cardType);

   TextView getCountDownView();

   String getContentDescription();

   void updateCountDownVisibility(String cardType);

   View getStatView();

   TextView setTitleStyle(String cardType);
}
