package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The child's age badge laid out under a function icon: the same age text, kept up to date, as
 * {@link YKDiscoverVerticalAgeView}, centred on one line.
 */
public class YKDiscoverAgeView extends YKDiscoverVerticalAgeView {

    public YKDiscoverAgeView(Context context, AttributeSet attrs) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
