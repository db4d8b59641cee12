/*
 * View contract for the newer legal-item card. Besides accessors for the container, title and
 * bottom text, it offers setters for card title, subtitle and button texts, style hooks keyed by
 * card type, and calls that return a text view for given text.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import android.view.View;
import android.widget.TextView;

import com.youku.arch.v2.view.IContract$View;

public interface NULegalItemContractNew$View<P extends NULegalItemContractNew$Presenter> extends IContract$View<P> {

    View getContainerView();

    TextView getTitleView();
    TextView getBottomTextView();
    TextView getTitleViewFor(String titleText);
    TextView getButtonTextView(String buttonTextNew);
    String getContentDescription();

    void setButtonTexts(String titleText,String buttonTextNew,String buttonTextChange);
    void setCardTitle(String title);
    void setSubTitle(String title);

    void applyTitleStyle(String cardType);

    void applyRuleStyle(String cardType);

    TextView getStyledTextView(String subTitle, boolean bold);
}
