package com.youku.live.recharge.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The tip over the recharge panel telling how many star coins the chosen gift still lacks. */
public class ReChargeTipsView extends TextView {
    public ReChargeTipsView(Context context) {
        super(context);
    }

    public ReChargeTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReChargeTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
