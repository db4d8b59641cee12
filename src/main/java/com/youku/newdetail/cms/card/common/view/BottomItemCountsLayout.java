package com.youku.newdetail.cms.card.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row under a detail card's image that holds its counts (plays, likes...).
 */
public class BottomItemCountsLayout extends LinearLayout {

    public BottomItemCountsLayout(Context context) {
        super(context);
    }

    public BottomItemCountsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomItemCountsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
