/*
 * View contract for a legal-item card: accessors for its text views, image views and container,
 * through which a presenter fills the card. getContentDescription returns text rather than a view.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import android.view.View;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.IContract$View;

public interface NULegalItemContract$View<P extends NULegalItemContract$Presenter> extends IContract$View<P> {

    TextView getCardTitleView();

    TextView getContentTitleView();

    TextView getDescView();
    String getContentDescription();
    TUrlImageView getBgView();
    TUrlImageView getPopBgView();
    View getContainerView();
    TUrlImageView getChosenHeadBgView();
    TextView getButtonTextView();
    TextView getTitleView();
    TextView getDetailView();
    TextView getRuleView();
    TextView getCountDownView();
    TextView getSecondaryTitleView();
    TextView getButtonImgView();
    TextView getSignButtonView();

}
