package com.youku.phone.child.view.tab_indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root view of one tab of a {@link TabIndicator}. The indicator inflates the item layout, sets
 * position and titleTabIndicator, calls {@link #prepare()} and then {@link #setData(Object)};
 * selection goes through {@link #setSelected(boolean)}.
 */
public abstract class BaseTabIndicatorViewItem extends FrameLayout {

    /** Index of this tab in its indicator. */
    public int position;
    /** The indicator this tab belongs to. */
    public TabIndicator titleTabIndicator;
    /** The data last given to {@link #setData(Object)}. */
    public Object data;

    public BaseTabIndicatorViewItem(Context context) {
        super(context);
    }

    public BaseTabIndicatorViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabIndicatorViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Looks up the item's child views; called once after inflation, before any data is set. */
    public void prepare() {
        bindViews();
    }

    /** Finds the child views of the item layout. */
    public abstract void bindViews();

    /** Releases what the item holds once it leaves the window. */
    public abstract void onUnbind();

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onUnbind();
    }
}
