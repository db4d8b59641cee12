package com.youku.live.dago.widgetlib.giftboard.critical;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The burst shown on the gift board when a critical gift reaches its count: play shows the view
 * for a moment and hides it again.
 */
public class CriticalAnim extends FrameLayout {

    private static final long SHOW_MS = 2000L;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public CriticalAnim(Context context) {
        super(context);
    }

    public CriticalAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
        removeCallbacks(hideTask);
        setVisibility(VISIBLE);
        postDelayed(hideTask, SHOW_MS);
    }
}
