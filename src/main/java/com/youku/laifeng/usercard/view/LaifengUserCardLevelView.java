package com.youku.laifeng.usercard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The level row of a live user card, whose background image is loaded from the network.
 */
public class LaifengUserCardLevelView extends LinearLayout {
    public LaifengUserCardLevelView(Context context) {
        super(context);
    }

    public LaifengUserCardLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
