package com.youku.phone.pgcadornmentclub.view;

/**
 * A frame drawn as a speech bubble: a rounded rectangle in the bubble color with a triangular
 * "look" (pointer) on one side, lookWidth wide and lookLength long, at lookPosition along that
 * side (plus bubbleOffset). The children sit inside, padded by bubblePadding and the look.
 */
public class BubbleLayout extends android.widget.FrameLayout {

    /** The side the pointer is on. */
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public int bubblePadding;
    /** The pointer side was chosen by the caller and is kept. */
    public boolean customLook;
    /** Moves the pointer along its side, px. */
    public int bubbleOffset;
    private Look look = Look.BOTTOM;
    private int bubbleRadius;
    private int lookRadius;
    private final android.graphics.Paint bubblePaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    private final android.graphics.Path bubblePath = new android.graphics.Path();

    {
        setWillNotDraw(false);
    }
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
    /** Pads the content by bubblePadding, and by the pointer's length on its side. */
    public void initPadding() {
        int left = bubblePadding, top = bubblePadding, right = bubblePadding, bottom = bubblePadding;
        switch (look) {
            case LEFT:
                left += lookLength;
                break;
            case TOP:
                top += lookLength;
                break;
            case RIGHT:
                right += lookLength;
                break;
            default:
                bottom += lookLength;
                break;
        }
        setPadding(left, top, right, bottom);
    }

    public Look getLook() {
        return look;
    }

    public void setLook(Look look) {
        this.look = look == null ? Look.BOTTOM : look;
        initPadding();
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        this.bubbleRadius = radius;
    }

    /** Rounds the pointer's tip by this radius. */
    public void setLookRadius(int radius) {
        this.lookRadius = radius;
    }

    /** Applies the changed sizes: new padding and a redraw. */
    public void refreshBubble() {
        initPadding();
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float l = look == Look.LEFT ? lookLength : 0;
        float t = look == Look.TOP ? lookLength : 0;
        float r = w - (look == Look.RIGHT ? lookLength : 0);
        float b = h - (look == Look.BOTTOM ? lookLength : 0);
        bubblePath.reset();
        bubblePath.addRoundRect(new android.graphics.RectF(l, t, r, b), bubbleRadius, bubbleRadius,
                android.graphics.Path.Direction.CW);
        float pos = lookPosition + bubbleOffset;
        float half = lookWidth / 2f;
        android.graphics.Path pointer = new android.graphics.Path();
        switch (look) {
            case LEFT:
                pointer.moveTo(l, pos);
                pointer.lineTo(0, pos + half);
                pointer.lineTo(l, pos + lookWidth);
                break;
            case TOP:
                pointer.moveTo(pos, t);
                pointer.lineTo(pos + half, 0);
                pointer.lineTo(pos + lookWidth, t);
                break;
            case RIGHT:
                pointer.moveTo(r, pos);
                pointer.lineTo(w, pos + half);
                pointer.lineTo(r, pos + lookWidth);
                break;
            default:
                pointer.moveTo(pos, b);
                pointer.lineTo(pos + half, h);
                pointer.lineTo(pos + lookWidth, b);
                break;
        }
        pointer.close();
        bubblePath.op(pointer, android.graphics.Path.Op.UNION);
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setPathEffect(lookRadius > 0 ? new android.graphics.CornerPathEffect(lookRadius) : null);
        canvas.drawPath(bubblePath, bubblePaint);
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
