package com.youku.newdetail.cms.card.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.main.detail.cms.card.common.decorate.DecorateView;

/**
 * The vertical container of a detail page card. Its decoration spacing above and below the card
 * is its own top and bottom padding, which the card's presenter sets from the card's margins.
 */
public class DecorateLinearLayout extends LinearLayout implements DecorateView {

    public DecorateLinearLayout(Context context) {
        super(context);
    }

    public DecorateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecorateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDecorateTopPadding(int topPadding) {
        if (getPaddingTop() != topPadding) {
            setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void setDecorateBottomPadding(int bottomPadding) {
        if (getPaddingBottom() != bottomPadding) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomPadding);
        }
    }
}
