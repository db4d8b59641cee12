package com.youku.phone.child.view.pop_menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root view of one entry of a child popup menu: its child views are looked up once the layout is
 * inflated, the entry shows the data given to {@link #setData(Object)} and marks the current choice
 * through {@link #setSelected(boolean)}.
 */
public abstract class BasePopupMenuItemView extends FrameLayout {

    /** The data last given to {@link #setData(Object)}. */
    public Object data;

    public BasePopupMenuItemView(Context context) {
        super(context);
    }

    public BasePopupMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopupMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /** Finds the child views of the entry layout. */
    public abstract void bindViews();

    /** Releases what the entry holds once it leaves the window. */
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
