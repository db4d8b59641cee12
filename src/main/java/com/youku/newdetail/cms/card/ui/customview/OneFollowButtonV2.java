package com.youku.newdetail.cms.card.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Follow button of a row in the detail page's bottom follow list (bottom_follow_layout): a
 * centred text button whose text and click handling its presenter sets.
 */
public class OneFollowButtonV2 extends AppCompatTextView {

    public OneFollowButtonV2(Context context) {
        this(context, null);
    }

    public OneFollowButtonV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public OneFollowButtonV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }
}
