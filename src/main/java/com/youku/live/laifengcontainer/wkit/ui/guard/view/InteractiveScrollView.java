package com.youku.live.laifengcontainer.wkit.ui.guard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView of the guard purchase page that tells its listener whenever scrolling reaches the
 * bottom of its content or leaves it again.
 */
public class InteractiveScrollView extends ScrollView {

    public interface OnScrollBottomListener {
        void onBottom(boolean isReached);
    }

    private OnScrollBottomListener bottomListener;
    private Boolean lastReached;

    public InteractiveScrollView(Context context) {
        super(context);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBottomReachedListener(OnScrollBottomListener listener) {
        this.bottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0 || bottomListener == null) {
            return;
        }
        View child = getChildAt(getChildCount() - 1);
        boolean reached = child.getBottom() - (getHeight() + getScrollY()) <= 0;
        // Only changes are reported, so the listener hears each arrival and departure once.
        if (lastReached == null || lastReached != reached) {
            lastReached = reached;
            bottomListener.onBottom(reached);
        }
    }
}
