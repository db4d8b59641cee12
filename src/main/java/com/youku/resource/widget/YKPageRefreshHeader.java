package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A page's pull-down header as the pages drive it: background, visible and refreshing heights,
 * and closing the second floor.
 */
public abstract class YKPageRefreshHeader extends LinearLayout implements RefreshHeader {
    public YKPageRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setBgColor(int color);

    /** The background as a color string ("#RRGGBB"); an empty or unreadable one clears it (0). */
    public void setBgColor(String color) {
        int value = 0;
        if (color != null && color.length() > 0) {
            try {
                value = android.graphics.Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        setBgColor(value);
    }

    public abstract void setBgImage(String url);

    public abstract void setVisibleHeight(int height);

    /** Offset the header holds while refreshing. */
    public abstract void setRefreshingHeight(int height);

    public abstract void closeTwoLevel();
}
