/*
 * Holds the widgets of the legal-item card layout, found once by id in the constructor, and
 * returns them through the contract's getters. Several getters return a widget whose field name
 * differs from the getter's: getTitleView returns countDownView, getRuleView returns
 * amountLabelView, and getCountDownView returns countDownTipsView. Callers get the widget written
 * in each getter, not one that matches the name. getContentDescription joins the visible texts of
 * four of these widgets into one accessibility string.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

public class NULegalItemView extends AbsView<NULegalItemContract$Presenter> implements NULegalItemContract$View<NULegalItemContract$Presenter> {
    public TextView advanceView;
    public View bottomBgView;
    public TextView btnView;
    public TUrlImageView btnImageView;
    public TextView countDownTipsView;
    public TextView countDownView;
    public TUrlImageView bgView;
    public TUrlImageView iconView;
    public TextView amountLabelView;
    public TextView amountView;
    public TextView privilegeView;
    public TextView ruleView;
    public View statView;
    public TextView titleView;
    public TextView vipDescView;
    public TextView vipTipView;

    /**
     * Finds every widget by id; an id absent from the inflated layout leaves its field null, since
     * findViewById returns null.
     */
    public NULegalItemView(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.legal_title);
        this.ruleView = (TextView) view.findViewById(R.id.legal_rule);
        this.privilegeView = (TextView) view.findViewById(R.id.legal_privilege);
        this.vipTipView = (TextView) view.findViewById(R.id.legal_vip_tip);
        this.vipDescView = (TextView) view.findViewById(R.id.legal_vip_desc);
        this.bottomBgView = view.findViewById(R.id.legal_bottom_bg);
        this.btnView = (TextView) view.findViewById(R.id.legal_btn);
        this.countDownView = (TextView) view.findViewById(R.id.legal_count_down);
        this.countDownTipsView = (TextView) view.findViewById(R.id.legal_count_down_tips);
        this.amountView = (TextView) view.findViewById(R.id.legal_amount);
        this.amountLabelView = (TextView) view.findViewById(R.id.legal_amount_label);
        this.advanceView = (TextView) view.findViewById(R.id.legal_advance);
        this.bgView = (TUrlImageView) view.findViewById(R.id.legal_bg);
        this.iconView = (TUrlImageView) view.findViewById(R.id.legal_icon);
        this.btnImageView = (TUrlImageView) view.findViewById(R.id.legal_btn_image);
        // statView is the view returned by getContainerView.
        this.statView = view.findViewById(R.id.stat_view);
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getTitleView() {
        return this.countDownView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getDescView() {
        return this.vipDescView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getRuleView() {
        return this.amountLabelView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getSecondaryTitleView() {
        return this.ruleView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getButtonImgView() {
        return this.privilegeView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getSignButtonView() {
        return this.amountView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getDetailView() {
        return this.advanceView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getCountDownView() {
        return this.countDownTipsView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getCardTitleView() {
        return this.titleView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getButtonTextView() {
        return this.btnView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TextView getContentTitleView() {
        return this.vipTipView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TUrlImageView getPopBgView() {
        return this.btnImageView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TUrlImageView getChosenHeadBgView() {
        return this.iconView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public TUrlImageView getBgView() {
        return this.bgView;
    }

    @Override
    public View getContainerView() {
        return this.statView;
    }

    @Override // com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$View
    public String getContentDescription() {
        try {
            StringBuilder sb = new StringBuilder();
            String cardTitle = getCardTitleView().getText() + "";
            // INVISIBLE and GONE widgets are skipped, so the description matches what is on
            // screen.
            if (!TextUtils.isEmpty(cardTitle) && getCardTitleView().getVisibility() == View.VISIBLE) {
                sb.append(cardTitle);
                sb.append("。");
            }
            String buttonText = getButtonTextView().getText() + "";
            if (!TextUtils.isEmpty(buttonText) && getButtonTextView().getVisibility() == View.VISIBLE) {
                sb.append(buttonText);
                sb.append("。");
            }
            String countDownText = getTitleView().getText() + "";
            if (!TextUtils.isEmpty(countDownText) && getTitleView().getVisibility() == View.VISIBLE) {
                sb.append(countDownText);
                sb.append("。");
            }
            String countDownTips = getCountDownView().getText() + "";
            if (!TextUtils.isEmpty(countDownTips) && getCountDownView().getVisibility() == View.VISIBLE) {
                sb.append(countDownTips);
                sb.append("。");
            }
            return sb.toString();
        } catch (Exception unused) {
            return "";
        }
    }
}
