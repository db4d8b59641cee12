package com.youku.phone.pgcadornmentclub.widget.drawer;

public class YKSwipeWrapper extends android.widget.FrameLayout {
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
