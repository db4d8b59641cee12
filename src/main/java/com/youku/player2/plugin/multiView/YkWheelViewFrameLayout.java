package com.youku.player2.plugin.multiView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of the angle wheel, padded by the plugin to fit the video area. */
public class YkWheelViewFrameLayout extends FrameLayout {

    public YkWheelViewFrameLayout(Context context) {
        super(context);
    }

    public YkWheelViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
