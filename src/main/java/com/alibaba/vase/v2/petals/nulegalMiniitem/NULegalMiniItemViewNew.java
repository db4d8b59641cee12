/*
 * Holds the card's child views and restyles them per card type. Background and button colors go
 * into two reused GradientDrawables whose corner radii are set once. Title and sub-title colors
 * and paint flags are set directly. The rule and count-down views are shown or hidden, and a
 * ConstraintSet anchors the button above whichever is shown. For a type other than spikeCard,
 * signCard or discountCard the styling methods change nothing, so a reused view keeps its previous
 * look. getContentDescription builds screen-reader text from what is currently visible.
 */
package com.alibaba.vase.v2.petals.nulegalMiniitem;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

public class NULegalMiniItemViewNew extends AbsView<NULegalMiniItemContractNew$Presenter> implements NULegalMiniItemContractNew$View<NULegalMiniItemContractNew$Presenter> {
   public View bgView;
   public TextView titleView;
   public TextView subTitleView;
   public TextView countDownView;
   public TextView buttonView;
   public TextView ruleView;
   public View statView;
   public GradientDrawable buttonDrawable;
   public GradientDrawable bgDrawable;

   /**
    * Expects child ids bg, title, subtitle, count_down, btn, rule and stat_view, with the five
    * text ids bound to TextViews.
    */
   public NULegalMiniItemViewNew(View view) {
      super(view);
      this.bgView = view.findViewById(R.id.bg);
      this.titleView = (TextView) view.findViewById(R.id.title);
      this.subTitleView = (TextView) view.findViewById(R.id.subtitle);
      this.countDownView = (TextView) view.findViewById(R.id.count_down);
      this.buttonView = (TextView) view.findViewById(R.id.btn);
      this.ruleView = (TextView) view.findViewById(R.id.rule);
      this.statView = view.findViewById(R.id.stat_view);
      this.buttonDrawable = new GradientDrawable();
      // The button and background radii come from two different dimension resources.
      int radius = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_17);
      this.buttonDrawable.setCornerRadius((float) radius);
      this.bgDrawable = new GradientDrawable();
      int bgRadius = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_7);
      this.bgDrawable.setCornerRadius((float) bgRadius);
   }

   /**
    * The same drawable is recolored and set again on each call, so every card type shares one
    * corner radius.
    */
   @Override
   public void setBackgroundByCardType(String cardType) {
      if("spikeCard".equals(cardType)) {
         this.bgDrawable.setColor(Color.parseColor("#fcdfc4"));
         this.bgView.setBackground(this.bgDrawable);
      } else if("signCard".equals(cardType)) {
         this.bgDrawable.setColor(Color.parseColor("#ffeaf9"));
         this.bgView.setBackground(this.bgDrawable);
      } else if("discountCard".equals(cardType)) {
         this.bgDrawable.setColor(Color.parseColor("#fff5e1"));
         this.bgView.setBackground(this.bgDrawable);
      }
   }

   @Override
   public TextView setSubTitleStyle(String cardType) {
      if("spikeCard".equals(cardType)) {
         this.subTitleView.setTextColor(Color.parseColor("#8c715e"));
         // setFlags replaces all paint flags, so anti-alias has to be given together with
         // strike-through.
         this.subTitleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      } else if("signCard".equals(cardType)) {
         this.subTitleView.setTextColor(Color.parseColor("#d077a8"));
         // Clears any strike-through left by an earlier spike or discount binding on a reused
         // view; anti-alias is cleared with it.
         this.subTitleView.getPaint().setFlags(0);
      } else if("discountCard".equals(cardType)) {
         this.subTitleView.setTextColor(Color.parseColor("#a87958"));
         this.subTitleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      }

      return this.subTitleView;
   }

   @Override
   public TextView setButtonStyle(String cardType, boolean clickable) {
      if("spikeCard".equals(cardType)) {
         this.buttonDrawable.setColor(Color.parseColor("#2f3037"));
         this.buttonView.setBackground(this.buttonDrawable);
         this.buttonView.setTextColor(Color.parseColor("#ffe7c2"));
      } else if("signCard".equals(cardType)) {
         this.buttonDrawable.setColor(Color.parseColor("#A7447D"));
         this.buttonView.setBackground(this.buttonDrawable);
         this.buttonView.setTextColor(Color.parseColor("#FDEBFA"));
      } else if("discountCard".equals(cardType)) {
         this.buttonDrawable.setColor(Color.parseColor("#2f3037"));
         this.buttonView.setBackground(this.buttonDrawable);
         this.buttonView.setTextColor(Color.parseColor("#ffe7c2"));
      }

      return this.buttonView;
   }

   @Override
   public TextView getRuleView() {
      return this.ruleView;
   }

   @Override
   public void updateRuleVisibility(String cardType) {
      if("spikeCard".equals(cardType)) {
         DebugModule.hideView(this.ruleView);
      } else if("signCard".equals(cardType)) {
         DebugModule.showView(this.ruleView);
         // renderView must be a ConstraintLayout or the cast throws. The button-to-rule connection
         // is not undone by a later call that hides the rule.
         ConstraintSet constraintSet = new ConstraintSet();
         constraintSet.clone((ConstraintLayout) this.renderView);
         // button bottom (4) to rule top (3)
         constraintSet.connect(R.id.btn, 4, R.id.rule, 3);
         constraintSet.applyTo((ConstraintLayout) this.renderView);
      } else if("discountCard".equals(cardType)) {
         DebugModule.hideView(this.ruleView);
      }
   }

   @Override
   public TextView getCountDownView() {
      return this.countDownView;
   }

   @Override
   public String getContentDescription() {
      String description = "";
      // Any exception while reading the views leaves the result as "".
      try {
         StringBuilder builder = new StringBuilder();
         String titleText = "" + this.titleView.getText();
         // Only non-empty, visible texts are added, each followed by "。". For example, title A,
         // button B and a hidden count-down give "A。B。".
         if(!TextUtils.isEmpty(titleText) && this.titleView.getVisibility() == View.VISIBLE) {
            builder.append(titleText);
            builder.append("。");
         }

         String buttonText = "" + this.buttonView.getText();
         if(!TextUtils.isEmpty(buttonText) && this.buttonView.getVisibility() == View.VISIBLE) {
            builder.append(buttonText);
            builder.append("。");
         }

         String countDownText = "" + this.countDownView.getText();
         if(!TextUtils.isEmpty(countDownText) && this.countDownView.getVisibility() == View.VISIBLE) {
            builder.append(countDownText);
            builder.append("。");
         }

         description = builder.toString();
      } catch (Exception e) {
      }

      return description;
   }

   @Override
   public void updateCountDownVisibility(String cardType) {
      // Spike cards show the count-down and anchor the button above it, which mirrors the rule
      // anchoring for sign cards.
      if("spikeCard".equals(cardType)) {
         DebugModule.showView(this.countDownView);
         ConstraintSet constraintSet = new ConstraintSet();
         constraintSet.clone((ConstraintLayout) this.renderView);
         // button bottom (4) to count-down top (3)
         constraintSet.connect(R.id.btn, 4, R.id.count_down, 3);
         constraintSet.applyTo((ConstraintLayout) this.renderView);
      } else if("signCard".equals(cardType)) {
         DebugModule.hideView(this.countDownView);
      } else if("discountCard".equals(cardType)) {
         DebugModule.hideView(this.countDownView);
      }
   }

   @Override
   public View getStatView() {
      return this.statView;
   }

   @Override
   public TextView setTitleStyle(String cardType) {
      if("spikeCard".equals(cardType)) {
         this.titleView.setTextColor(Color.parseColor("#65442e"));
      } else if("signCard".equals(cardType)) {
         this.titleView.setTextColor(Color.parseColor("#222222"));
      } else if("discountCard".equals(cardType)) {
         this.titleView.setTextColor(Color.parseColor("#a05a28"));
      }

      return this.titleView;
   }

   @Override
   public void setCardTypeTag(String cardType) {}

   @Override
   public void setPriceInfo(String cardType, String titlePrice, String priceUnit) {}
}
