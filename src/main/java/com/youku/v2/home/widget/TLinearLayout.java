package com.youku.v2.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The toolbar's right-hand container: tells its listener its new width whenever that changes, so
 * the search frame beside it can take the rest of the bar.
 */
public class TLinearLayout extends LinearLayout {

    /** Hears the container's width change. */
    public interface LayoutChangeListener {
        void setAreaWidth(int width);
    }

    private LayoutChangeListener layoutChangeListener;

    public TLinearLayout(Context context) {
        super(context);
    }

    public TLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLayoutChangeListener(LayoutChangeListener listener) {
        layoutChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (layoutChangeListener != null && w != oldw) {
            layoutChangeListener.setAreaWidth(w);
        }
    }
}
