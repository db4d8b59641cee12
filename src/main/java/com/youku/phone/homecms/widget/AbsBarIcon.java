package com.youku.phone.homecms.widget;

public class AbsBarIcon extends android.widget.FrameLayout {
    public AbsBarIcon(android.content.Context a0) {
        super(a0);
    }
    public AbsBarIcon(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    private int iconColor;
    public void setIconColor(int p0) {
        this.iconColor = p0;
    }
}
