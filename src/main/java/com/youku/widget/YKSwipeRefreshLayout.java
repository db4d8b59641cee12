package com.youku.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The app's pull-to-refresh container. */
public class YKSwipeRefreshLayout extends SwipeRefreshLayout {

    public YKSwipeRefreshLayout(Context context) {
        super(context);
    }

    public YKSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
