/*
 * Styles the newer card layout from a card-type string. "spikeCard", "signCard" and "discountCard"
 * each pick colours for the background, bottom shadow, title, subtitle and button. The type also
 * decides whether the subtitle is struck through and which of the rule, tips, countdown and amount
 * views show. The amount text is built with separate sizes for the number and the unit. Any other
 * string leaves the affected views unchanged. The three GradientDrawables are made once and
 * recoloured on each call, so rebinding reuses them. getContentDescription joins the visible
 * title, button, countdown and tips texts for accessibility.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

public class NULegalItemViewNew extends AbsView<NULegalItemContractNew$Presenter> implements NULegalItemContractNew$View<NULegalItemContractNew$Presenter> {
    public View bgView;
    public GradientDrawable btnBackground;
    public TextView btnView;
    public GradientDrawable bgBackground;
    public View shadowView;
    public GradientDrawable shadowBackground;
    public TextView titleView;
    public TextView subtitleView;
    public TextView amountView;
    public TextView tipsView;
    public TextView countDownView;
    public TextView ruleView;
    public View statView;

    /**
     * Finds the widgets by id and builds the drawables: the button uses the resource_size_17
     * radius, the background the resource_size_7 radius.
     */
    public NULegalItemViewNew(View view) {
        super(view);
        this.bgView = view.findViewById(R.id.bg);
        this.shadowView = view.findViewById(R.id.shadow);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        this.amountView = (TextView) view.findViewById(R.id.amount);
        this.tipsView = (TextView) view.findViewById(R.id.tips);
        this.countDownView = (TextView) view.findViewById(R.id.count_down);
        this.btnView = (TextView) view.findViewById(R.id.btn);
        this.ruleView = (TextView) view.findViewById(R.id.rule);
        this.statView = view.findViewById(R.id.stat_view);
        this.btnBackground = new GradientDrawable();
        int btnRadius = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_17);
        this.btnBackground.setCornerRadius((float) btnRadius);
        this.bgBackground = new GradientDrawable();
        int bgRadius = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_7);
        this.bgBackground.setCornerRadius((float) bgRadius);
        this.shadowBackground = new GradientDrawable();
        // The eight radii go in x/y pairs for top-left, top-right, bottom-right and bottom-left,
        // so the top corners stay square and the bottom ones match the background's bgRadius.
        this.shadowBackground.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, (float) bgRadius, (float) bgRadius, (float) bgRadius, (float) bgRadius});
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public void setSubTitle(String cardType) {
        if ("spikeCard".equals(cardType)) {
            this.bgBackground.setColor(Color.parseColor("#fcdfc4"));
            this.bgView.setBackground(this.bgBackground);
        } else if ("signCard".equals(cardType)) {
            this.bgBackground.setColor(Color.parseColor("#ffeaf9"));
            this.bgView.setBackground(this.bgBackground);
        } else if ("discountCard".equals(cardType)) {
            this.bgBackground.setColor(Color.parseColor("#fff5e1"));
            this.bgView.setBackground(this.bgBackground);
        }
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public void setCardTitle(String cardType) {
        if ("spikeCard".equals(cardType)) {
            this.shadowBackground.setColor(Color.parseColor("#f2cba7"));
            this.shadowView.setBackground(this.shadowBackground);
        } else if ("signCard".equals(cardType)) {
            this.shadowBackground.setColor(Color.parseColor("#ffdef6"));
            this.shadowView.setBackground(this.shadowBackground);
        } else if ("discountCard".equals(cardType)) {
            this.shadowBackground.setColor(Color.parseColor("#ffedca"));
            this.shadowView.setBackground(this.shadowBackground);
        }
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public TextView getTitleView() {
        return this.countDownView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public TextView getBottomTextView() {
        return this.ruleView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public TextView getButtonTextView(String cardType) {
        if ("spikeCard".equals(cardType)) {
            this.subtitleView.setTextColor(Color.parseColor("#8c715e"));
            this.subtitleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else if ("signCard".equals(cardType)) {
            this.subtitleView.setTextColor(Color.parseColor("#d077a8"));
            this.subtitleView.getPaint().setFlags(0);
        } else if ("discountCard".equals(cardType)) {
            this.subtitleView.setTextColor(Color.parseColor("#a87958"));
            this.subtitleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        return this.subtitleView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public TextView getStyledTextView(String cardType, boolean isEnabled) {
        if ("spikeCard".equals(cardType)) {
            this.btnBackground.setColor(Color.parseColor("#2f3037"));
            this.btnView.setBackground(this.btnBackground);
            this.btnView.setTextColor(Color.parseColor("#ffe7c2"));
        } else if ("signCard".equals(cardType)) {
            this.btnBackground.setColor(Color.parseColor("#99ffffff"));
            this.btnView.setBackground(this.btnBackground);
            this.btnView.setTextColor(Color.parseColor(isEnabled ? "#ca5897" : "#80ca5897"));
        } else if ("discountCard".equals(cardType)) {
            this.btnBackground.setColor(Color.parseColor("#99ffffff"));
            this.btnView.setBackground(this.btnBackground);
            this.btnView.setTextColor(Color.parseColor("#ae6a3a"));
        }
        return this.btnView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public void applyTitleStyle(String cardType) {
        if ("spikeCard".equals(cardType)) {
            DebugModule.hideView(this.ruleView);
        } else if ("signCard".equals(cardType)) {
            DebugModule.showView(this.ruleView);
        } else if ("discountCard".equals(cardType)) {
            DebugModule.hideView(this.ruleView);
        }
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public TextView getTitleViewFor(String cardType) {
        if ("spikeCard".equals(cardType)) {
            this.titleView.setTextColor(Color.parseColor("#65442e"));
        } else if ("signCard".equals(cardType)) {
            this.titleView.setTextColor(Color.parseColor("#222222"));
        } else if ("discountCard".equals(cardType)) {
            this.titleView.setTextColor(Color.parseColor("#a05a28"));
        }
        return this.titleView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public void applyRuleStyle(String cardType) {
        if ("spikeCard".equals(cardType)) {
            TextView tipsText = this.tipsView;
            TextView countDownText = this.countDownView;
            DebugModule.showView(tipsText);
            DebugModule.showView(countDownText);
        } else if ("signCard".equals(cardType)) {
            TextView tipsText = this.tipsView;
            TextView countDownText = this.countDownView;
            DebugModule.hideView(tipsText);
            DebugModule.hideView(countDownText);
        } else if ("discountCard".equals(cardType)) {
            TextView tipsText = this.tipsView;
            TextView countDownText = this.countDownView;
            DebugModule.hideView(tipsText);
            DebugModule.hideView(countDownText);
        }
    }

    @Override
    public View getContainerView() {
        return this.statView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public void setButtonTexts(String cardType, String amount, String unit) {
        if ("spikeCard".equals(cardType) || "discountCard".equals(cardType)) {
            // If either part is null the amount view is hidden and left with its old text.
            if (amount == null || unit == null) {
                DebugModule.hideView(this.amountView);
                return;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(MiscUtils.concat(amount, unit));
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DimenUtils.getPixelSize(this.amountView.getContext(), R.dimen.resource_size_36)), 0, amount.length(), 0);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DimenUtils.getPixelSize(this.amountView.getContext(), R.dimen.font_size_small3)), amount.length(), spannableStringBuilder.length(), 0);
            spannableStringBuilder.setSpan(new ForegroundColorSpan("spikeCard".equals(cardType) ? Color.parseColor("#65442e") : Color.parseColor("#733306")), 0, spannableStringBuilder.length(), 0);
            // TypefaceSpan's Typeface constructor exists from API 28, so older devices keep the
            // default font for the number.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                spannableStringBuilder.setSpan(new TypefaceSpan(FontUtils.getTypeface()), 0, amount.length(), 0);
            }
            this.amountView.setText(spannableStringBuilder);
            DebugModule.showView(this.amountView);
        } else if ("signCard".equals(cardType)) {
            DebugModule.hideView(this.amountView);
        }
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public String getContentDescription() {
        try {
            StringBuilder sb = new StringBuilder();
            String titleText = this.titleView.getText() + "";
            if (!TextUtils.isEmpty(titleText) && this.titleView.getVisibility() == View.VISIBLE) {
                sb.append(titleText);
                sb.append("。");
            }
            String buttonText = this.btnView.getText() + "";
            if (!TextUtils.isEmpty(buttonText) && this.btnView.getVisibility() == View.VISIBLE) {
                sb.append(buttonText);
                sb.append("。");
            }
            String countDownText = this.countDownView.getText() + "";
            if (!TextUtils.isEmpty(countDownText) && this.countDownView.getVisibility() == View.VISIBLE) {
                sb.append(countDownText);
                sb.append("。");
            }
            String tipsText = this.tipsView.getText() + "";
            if (!TextUtils.isEmpty(tipsText) && this.tipsView.getVisibility() == View.VISIBLE) {
                sb.append(tipsText);
                sb.append("。");
            }
            return sb.toString();
        } catch (Exception unused) {
            return "";
        }
    }
}
