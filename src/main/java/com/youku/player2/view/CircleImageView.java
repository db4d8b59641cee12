package com.youku.player2.view;

public class CircleImageView extends android.widget.ImageView {
    public CircleImageView(android.content.Context a0) {
        super(a0);
    }
    public CircleImageView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    private int borderColor;
    public void setBorderColor(int p0) {
        this.borderColor = p0;
    }
    private Object borderWidth;
    public void setBorderWidth(Object p0) {
        this.borderWidth = p0;
    }
}
