package com.youku.widget;

public class YKRecyclerView extends com.youku.arch.v2.view.OneRecyclerView {
    public YKRecyclerView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public YKRecyclerView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public YKRecyclerView(android.content.Context a0) {
        super(a0);
    }
    private int verticalScrollOffset;
    public int getVerticalScrollOffset() {
        return verticalScrollOffset;
    }
}
