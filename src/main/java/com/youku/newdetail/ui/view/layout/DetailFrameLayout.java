package com.youku.newdetail.ui.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.core.detail.ui.widget.listener.VisibilityChangedListener;
import app.modules.detail.view.widget.size.OnSizeChangeListener;

import com.youku.newdetail.ui.view.protocol.IViewSize;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame layout of the detail page that tells listeners when its size or visibility changes and
 * can be kept within a maximum width and height (0 for no limit).
 */
public class DetailFrameLayout extends FrameLayout implements IViewSize {
    private final List<OnSizeChangeListener> sizeListeners = new ArrayList<>(3);
    private final List<VisibilityChangedListener> visibilityListeners = new ArrayList<>(3);
    private int maxWidth;
    private int maxHeight;

    public DetailFrameLayout(Context context) {
        super(context);
    }

    public DetailFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Limits the measured size; 0 leaves a dimension unlimited. */
    public void setMaxWidth(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(clamp(widthMeasureSpec, maxWidth), clamp(heightMeasureSpec, maxHeight));
    }

    private static int clamp(int measureSpec, int max) {
        if (max <= 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }

    @Override
    public void addOnSizeChangeListener(OnSizeChangeListener listener) {
        if (listener != null && !sizeListeners.contains(listener)) {
            sizeListeners.add(listener);
        }
    }

    @Override
    public void removeOnSizeChangeListener(OnSizeChangeListener listener) {
        sizeListeners.remove(listener);
    }

    public void addOnVisibilityChangedListener(VisibilityChangedListener listener) {
        if (listener != null && !visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener);
        }
    }

    public void removeOnVisibilityChangedListener(VisibilityChangedListener listener) {
        visibilityListeners.remove(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (OnSizeChangeListener listener : new ArrayList<>(sizeListeners)) {
            listener.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this) {
            for (VisibilityChangedListener listener : new ArrayList<>(visibilityListeners)) {
                listener.onVisibilityChanged(visibility);
            }
        }
    }
}
