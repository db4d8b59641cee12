package com.youku.responsive.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;
import app.responsive.layout.ResponsiveLayout;

/**
 * A ConstraintLayout that follows the responsive column grid: it tells its listener the size the
 * grid suggests whenever that changes, and keeps a width:height ratio when one is set ("16:9").
 */
public class ResponsiveConstraintLayout extends ConstraintLayout {
    private final ResponsiveLayout responsive = new ResponsiveLayout(this);
    private ResponsiveListener listener;
    private float ratio;

    public ResponsiveConstraintLayout(Context context) {
        this(context, null);
    }

    public ResponsiveConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResponsiveConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        responsive.readAttributes(context, attrs);
        responsive.sizeListener = new app.responsive.layout.SizeChangeListener() {
            @Override
            public void onSizeChanged(app.responsive.layout.ResponsiveSize newSize) {
                if (listener != null) {
                    ResponsiveSize size = new ResponsiveSize();
                    size.suggestWidth = newSize.suggestWidth;
                    size.suggestHeight = newSize.suggestHeight;
                    size.screenWidth = newSize.screenWidth;
                    size.screenHeight = newSize.screenHeight;
                    listener.onResponsive(size);
                }
            }
        };
    }

    public void setOnResponsiveListener(ResponsiveListener listener) {
        this.listener = listener;
    }

    /** The grid's gap between columns, in px. */
    public int getHGap() {
        return responsive.gutter;
    }

    public void setHGap(int gap) {
        if (responsive.gutter != gap) {
            responsive.gutter = gap;
            requestLayout();
        }
    }

    /** The grid's layout ratio (the layoutRatio attribute); 0 for none. */
    public void setLayoutRatio(int layoutRatio) {
        if (responsive.layoutRatio != layoutRatio) {
            responsive.layoutRatio = layoutRatio;
            requestLayout();
        }
    }

    /** The grid's side margin, in px. */
    public int getMargin() {
        return responsive.margin;
    }

    public void setMargin(int margin) {
        if (responsive.margin != margin) {
            responsive.margin = margin;
            requestLayout();
        }
    }

    /** "w:h", e.g. "16:9"; an empty or malformed value removes the ratio. */
    public void setRatio(String value) {
        float parsed = 0;
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(":");
            try {
                if (parts.length == 2 && Float.parseFloat(parts[1]) > 0) {
                    parsed = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
                }
            } catch (NumberFormatException e) {
                parsed = 0;
            }
        }
        if (parsed != ratio) {
            ratio = parsed;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        responsive.measure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
