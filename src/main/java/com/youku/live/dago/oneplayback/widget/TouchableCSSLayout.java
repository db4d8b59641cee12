package com.youku.live.dago.oneplayback.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.live.widgets.dom.CSSLayout;

/**
 * The root CSS layout of the live playback widget; it takes part in touch handling like a plain
 * frame (children first, then itself).
 */
public class TouchableCSSLayout extends CSSLayout {
    public TouchableCSSLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
