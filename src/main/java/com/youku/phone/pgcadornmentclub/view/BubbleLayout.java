package com.youku.phone.pgcadornmentclub.view;

public class BubbleLayout extends android.widget.FrameLayout {
    public static Object Look;
    public Object bubblePadding;
    public Object customLook;
    public BubbleLayout(android.content.Context a0) {
        super(a0);
    }
    public BubbleLayout(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public BubbleLayout(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    private int lookLength;
    public int getLookLength() {
        return lookLength;
    }
    private int lookPosition;
    public int getLookPosition() {
        return lookPosition;
    }
    private int lookWidth;
    public int getLookWidth() {
        return lookWidth;
    }
    public void initPadding() {
    }
    private int bubbleColor;
    public void setBubbleColor(int p0) {
        this.bubbleColor = p0;
    }
    public void setLookLength(int p0) {
        this.lookLength = p0;
    }
    public void setLookPosition(int p0) {
        this.lookPosition = p0;
    }
    public void setLookWidth(int p0) {
        this.lookWidth = p0;
    }
}
