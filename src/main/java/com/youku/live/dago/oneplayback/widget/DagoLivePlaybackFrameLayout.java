package com.youku.live.dago.oneplayback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds the live player view, its anchor and the prompt layer.
 */
public class DagoLivePlaybackFrameLayout extends FrameLayout {
    public DagoLivePlaybackFrameLayout(Context context) {
        super(context);
    }

    public DagoLivePlaybackFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
