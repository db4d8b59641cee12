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

/**
 * View for the new card contract. Most setters style views by card type: "spikeCard", "signCard"
 * or "discountCard". Any other value leaves the views as they were, including styling from an
 * earlier binding.
 */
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
        // The three drawables are created once and recoloured on each bind. Every setter mutates
        // the same instance rather than allocating a new one.
        this.btnBackground = new GradientDrawable();
        int dimensionPixelOffset = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_17);
        this.btnBackground.setCornerRadius((float) dimensionPixelOffset);
        this.bgBackground = new GradientDrawable();
        int dimensionPixelOffset2 = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_7);
        this.bgBackground.setCornerRadius((float) dimensionPixelOffset2);
        this.shadowBackground = new GradientDrawable();
        // The radii are x,y pairs for top-left, top-right, bottom-right and bottom-left. The four
        // leading zeros keep the top corners square, so only the bottom corners match the
        // resource_size_7 radius.
        this.shadowBackground.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, (float) dimensionPixelOffset2, (float) dimensionPixelOffset2, (float) dimensionPixelOffset2, (float) dimensionPixelOffset2});
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public void setSubTitle(String str) {
        if ("spikeCard".equals(str)) {
            this.bgBackground.setColor(Color.parseColor("#fcdfc4"));
            this.bgView.setBackground(this.bgBackground);
        } else if ("signCard".equals(str)) {
            this.bgBackground.setColor(Color.parseColor("#ffeaf9"));
            this.bgView.setBackground(this.bgBackground);
        } else if ("discountCard".equals(str)) {
            this.bgBackground.setColor(Color.parseColor("#fff5e1"));
            this.bgView.setBackground(this.bgBackground);
        }
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public void setCardTitle(String str) {
        if ("spikeCard".equals(str)) {
            this.shadowBackground.setColor(Color.parseColor("#f2cba7"));
            this.shadowView.setBackground(this.shadowBackground);
        } else if ("signCard".equals(str)) {
            this.shadowBackground.setColor(Color.parseColor("#ffdef6"));
            this.shadowView.setBackground(this.shadowBackground);
        } else if ("discountCard".equals(str)) {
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
    public TextView getButtonTextView(String str) {
        if ("spikeCard".equals(str)) {
            this.subtitleView.setTextColor(Color.parseColor("#8c715e"));
            this.subtitleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else if ("signCard".equals(str)) {
            this.subtitleView.setTextColor(Color.parseColor("#d077a8"));
            this.subtitleView.getPaint().setFlags(0);
        } else if ("discountCard".equals(str)) {
            this.subtitleView.setTextColor(Color.parseColor("#a87958"));
            this.subtitleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        return this.subtitleView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public TextView getStyledTextView(String str, boolean z) {
        if ("spikeCard".equals(str)) {
            this.btnBackground.setColor(Color.parseColor("#2f3037"));
            this.btnView.setBackground(this.btnBackground);
            this.btnView.setTextColor(Color.parseColor("#ffe7c2"));
        } else if ("signCard".equals(str)) {
            this.btnBackground.setColor(Color.parseColor("#99ffffff"));
            this.btnView.setBackground(this.btnBackground);
            this.btnView.setTextColor(Color.parseColor(z ? "#ca5897" : "#80ca5897"));
        } else if ("discountCard".equals(str)) {
            this.btnBackground.setColor(Color.parseColor("#99ffffff"));
            this.btnView.setBackground(this.btnBackground);
            this.btnView.setTextColor(Color.parseColor("#ae6a3a"));
        }
        return this.btnView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public void applyTitleStyle(String str) {
        if ("spikeCard".equals(str)) {
            DebugModule.hideView(this.ruleView);
        } else if ("signCard".equals(str)) {
            DebugModule.showView(this.ruleView);
        } else if ("discountCard".equals(str)) {
            DebugModule.hideView(this.ruleView);
        }
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public TextView getTitleViewFor(String str) {
        if ("spikeCard".equals(str)) {
            this.titleView.setTextColor(Color.parseColor("#65442e"));
        } else if ("signCard".equals(str)) {
            this.titleView.setTextColor(Color.parseColor("#222222"));
        } else if ("discountCard".equals(str)) {
            this.titleView.setTextColor(Color.parseColor("#a05a28"));
        }
        return this.titleView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public void applyRuleStyle(String str) {
        if ("spikeCard".equals(str)) {
            TextView textView = this.tipsView;
            TextView textView2 = this.countDownView;
            DebugModule.showView(textView);
            DebugModule.showView(textView2);
        } else if ("signCard".equals(str)) {
            TextView textView3 = this.tipsView;
            TextView textView4 = this.countDownView;
            DebugModule.hideView(textView3);
            DebugModule.hideView(textView4);
        } else if ("discountCard".equals(str)) {
            TextView textView5 = this.tipsView;
            TextView textView6 = this.countDownView;
            DebugModule.hideView(textView5);
            DebugModule.hideView(textView6);
        }
    }

    @Override
    public View getContainerView() {
        return this.statView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public void setButtonTexts(String str, String str2, String str3) {
        if ("spikeCard".equals(str) || "discountCard".equals(str)) {
            if (str2 == null || str3 == null) {
                DebugModule.hideView(this.amountView);
                return;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(MiscUtils.concat(str2, str3));
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DimenUtils.getPixelSize(this.amountView.getContext(), R.dimen.resource_size_36)), 0, str2.length(), 0);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DimenUtils.getPixelSize(this.amountView.getContext(), R.dimen.font_size_small3)), str2.length(), spannableStringBuilder.length(), 0);
            spannableStringBuilder.setSpan(new ForegroundColorSpan("spikeCard".equals(str) ? Color.parseColor("#65442e") : Color.parseColor("#733306")), 0, spannableStringBuilder.length(), 0);
            // TypefaceSpan(Typeface) exists only from API 28. Older devices keep the default font
            // for the large part.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                spannableStringBuilder.setSpan(new TypefaceSpan(FontUtils.getTypeface()), 0, str2.length(), 0);
            }
            this.amountView.setText(spannableStringBuilder);
            DebugModule.showView(this.amountView);
        } else if ("signCard".equals(str)) {
            DebugModule.hideView(this.amountView);
        }
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$View
    public String getContentDescription() {
        try {
            StringBuilder sb = new StringBuilder();
            String str = this.titleView.getText() + "";
            if (!TextUtils.isEmpty(str) && this.titleView.getVisibility() == View.VISIBLE) {
                sb.append(str);
                sb.append("。");
            }
            String str2 = this.btnView.getText() + "";
            if (!TextUtils.isEmpty(str2) && this.btnView.getVisibility() == View.VISIBLE) {
                sb.append(str2);
                sb.append("。");
            }
            String str3 = this.countDownView.getText() + "";
            if (!TextUtils.isEmpty(str3) && this.countDownView.getVisibility() == View.VISIBLE) {
                sb.append(str3);
                sb.append("。");
            }
            String str4 = this.tipsView.getText() + "";
            if (!TextUtils.isEmpty(str4) && this.tipsView.getVisibility() == View.VISIBLE) {
                sb.append(str4);
                sb.append("。");
            }
            return sb.toString();
        } catch (Exception unused) {
            return "";
        }
    }
}
