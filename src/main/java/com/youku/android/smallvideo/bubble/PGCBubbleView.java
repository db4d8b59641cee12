package com.youku.android.smallvideo.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A bubble-shaped container: its children sit on a dark, rounded background. */
public class PGCBubbleView extends FrameLayout {

    public PGCBubbleView(Context context) {
        this(context, null);
    }

    public PGCBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.parseColor("#E6222222"));
        bubble.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(bubble);
    }
}
