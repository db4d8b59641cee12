package com.youku.phone.pgcadornmentclub.widget.drawer;

public class YKSwipeWrapper extends android.widget.FrameLayout {
    /** Makes the view the wrapper's only content, filling it. */
    public void setContentView(android.view.View view) {
        removeAllViews();
        addView(view, new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public YKSwipeWrapper(android.content.Context a0) {
        super(a0);
    }
    public YKSwipeWrapper(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public YKSwipeWrapper(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
