package com.youku.shortvideo.landingpage.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the short-video landing page's tabs. The discover page's tab header makes its own
 * one and marks it with discoverMode.
 */
public class DiscoverCustomViewPager extends ViewPager {
    /** Whether the pager sits on the discover page. */
    public boolean discoverMode;

    public DiscoverCustomViewPager(Context context) {
        super(context);
    }

    public DiscoverCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
