package com.youku.live.dago.widgetlib.ailproom.adapter.likeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * The like count shown beside the like flow in like mode; it slides in and out with the taps.
 */
public class DagoLikeCountView extends TextView {
    public DagoLikeCountView(Context context) {
        this(context, null);
    }

    public DagoLikeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFFFFFF);
        setTextSize(12);
        setGravity(Gravity.CENTER);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(0x66000000);
    }

    public void updateCount(String count) {
        setText(count);
    }

    /** A short pulse when the count goes up. */
    public void startAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(120);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        startAnimation(animation);
    }
}
