package com.youku.newdetail.ui.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.modules.detail.view.widget.size.OnSizeChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A linear layout of the detail page that tells listeners when its size or its position in the
 * parent (top edge) changes.
 */
public class DetailLinearLayout extends LinearLayout {

    /** Told the new top, in pixels within the parent, when the layout moves. */
    public interface ViewPosChangeListener {
        void onViewPosChanged(int top);
    }

    private final List<OnSizeChangeListener> sizeListeners = new ArrayList<>(3);
    private final List<ViewPosChangeListener> posListeners = new ArrayList<>(3);
    private int lastTop = Integer.MIN_VALUE;

    public DetailLinearLayout(Context context) {
        super(context);
    }

    public DetailLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnSizeChangeListener(OnSizeChangeListener listener) {
        if (listener != null && !sizeListeners.contains(listener)) {
            sizeListeners.add(listener);
        }
    }

    public void addViewPosChangeListener(ViewPosChangeListener listener) {
        if (listener != null && !posListeners.contains(listener)) {
            posListeners.add(listener);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (OnSizeChangeListener listener : new ArrayList<>(sizeListeners)) {
            listener.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (t != lastTop) {
            lastTop = t;
            for (ViewPosChangeListener listener : new ArrayList<>(posListeners)) {
                listener.onViewPosChanged(t);
            }
        }
    }
}
