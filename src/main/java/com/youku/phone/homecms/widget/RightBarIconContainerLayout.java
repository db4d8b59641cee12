package com.youku.phone.homecms.widget;

public class RightBarIconContainerLayout extends android.widget.LinearLayout {
    public final java.util.List<AbsBarIcon> barIcons = new java.util.ArrayList<>();
    public RightBarIconContainerLayout(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public RightBarIconContainerLayout(android.content.Context a0) {
        super(a0);
    }
    public RightBarIconContainerLayout(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    private int viewsWidth;
    public int getViewsWidth() {
        return viewsWidth;
    }
    private boolean redPointVisible;
    public void setRedPointVisible(boolean p0) {
        this.redPointVisible = p0;
    }
    private Object widthObserver;
    public Object setWidthObserver(Object p0) {
        return null;
    }
}
