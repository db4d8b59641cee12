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
 * Holds the detail page's tab bar over its background view, and tells listeners when its size
 * or visibility changes. The suspended row bound to it follows its visibility.
 */
public class DetailTabLayoutContainer extends FrameLayout implements IViewSize {
    private final List<OnSizeChangeListener> sizeListeners = new ArrayList<>(3);
    private final List<VisibilityChangedListener> visibilityListeners = new ArrayList<>(3);
    private final View bkgView;
    private final DetailTabLayout tabLayout;
    private DetailBottomLineLayout suspendView;

    public DetailTabLayoutContainer(Context context) {
        this(context, null);
    }

    public DetailTabLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        bkgView = new View(context);
        addView(bkgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabLayout = new DetailTabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getBkgView() {
        return bkgView;
    }

    public DetailTabLayout getTabLayout() {
        return tabLayout;
    }

    /** The row shown under the tabs; it is shown and hidden with this container. */
    public void bindSuspendView(DetailBottomLineLayout view) {
        this.suspendView = view;
        if (view != null) {
            view.setVisibility(getVisibility());
        }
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
        if (changedView != this) {
            return;
        }
        if (suspendView != null) {
            suspendView.setVisibility(visibility);
        }
        for (VisibilityChangedListener listener : new ArrayList<>(visibilityListeners)) {
            listener.onVisibilityChanged(visibility);
        }
    }
}
