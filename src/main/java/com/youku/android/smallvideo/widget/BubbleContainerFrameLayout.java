package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The container of a commodity bubble on a short-video card; the bubble template is drawn in it. */
public class BubbleContainerFrameLayout extends FrameLayout {
    public BubbleContainerFrameLayout(Context context) {
        super(context);
    }
}
