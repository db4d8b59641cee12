package com.youku.player2.view.tipspopwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A guide bubble with an arrow above or below it. TOP_* bubbles sit above their anchor, so the
 * arrow is on their bottom edge; BOTTOM_* bubbles sit below it, arrow on the top edge. *_LEFT
 * bubbles extend to the left of the arrow (arrow near the right end), *_RIGHT to the right
 * (arrow near the left end), *_CENTER put it in the middle.
 */
public class PlayerGuideTipsView extends TextView {

    public enum GuideTipsType {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private final int triangleHeight;
    private final int triangleWidth;
    private final int triangleEdge;
    private final int radius;
    private final int padH;
    private final int padV;
    private GuideTipsType type = GuideTipsType.TOP_CENTER;

    public PlayerGuideTipsView(Context context) {
        this(context, null);
    }

    public PlayerGuideTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triangleHeight = dp(6);
        triangleWidth = dp(12);
        triangleEdge = dp(18);
        radius = dp(6);
        padH = dp(12);
        padV = dp(8);
        paint.setColor(Color.parseColor("#E6000000"));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setGravity(Gravity.CENTER);
        applyPadding();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private boolean arrowOnTop() {
        return type == GuideTipsType.BOTTOM_LEFT || type == GuideTipsType.BOTTOM_CENTER || type == GuideTipsType.BOTTOM_RIGHT;
    }

    private void applyPadding() {
        boolean top = arrowOnTop();
        setPadding(padH, padV + (top ? triangleHeight : 0), padH, padV + (top ? 0 : triangleHeight));
    }

    public void setTipsType(GuideTipsType type) {
        this.type = type == null ? GuideTipsType.TOP_CENTER : type;
        applyPadding();
        invalidate();
    }

    public void setTipsText(CharSequence text) {
        setText(text);
    }

    /** Height of the arrow when it is on the top edge (0 otherwise). */
    public int getTriangleTopEdge() {
        return arrowOnTop() ? triangleHeight : 0;
    }

    /** Height of the arrow when it is on the bottom edge (0 otherwise). */
    public int getTriangleBottomEdge() {
        return arrowOnTop() ? 0 : triangleHeight;
    }

    /** For a TOP_* bubble: distance from the arrow's tip to the bubble's right edge. */
    public int getTopTriangleHorizontal2Edge() {
        return triangleEdge;
    }

    /** For a BOTTOM_* bubble: distance from the arrow's tip to the bubble's right edge. */
    public int getBottomTriangleHorizon2Edge() {
        return triangleEdge;
    }

    /** Shows the bubble, fading it in. */
    public void playShowAnimation() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(200L).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        boolean top = arrowOnTop();
        float tipX;
        if (type == GuideTipsType.TOP_LEFT || type == GuideTipsType.BOTTOM_LEFT) {
            tipX = w - triangleEdge;
        } else if (type == GuideTipsType.TOP_RIGHT || type == GuideTipsType.BOTTOM_RIGHT) {
            tipX = triangleEdge;
        } else {
            tipX = w / 2f;
        }
        body.set(0, top ? triangleHeight : 0, w, top ? h : h - triangleHeight);
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        Path arrow = new Path();
        if (top) {
            arrow.moveTo(tipX - triangleWidth / 2f, triangleHeight);
            arrow.lineTo(tipX, 0);
            arrow.lineTo(tipX + triangleWidth / 2f, triangleHeight);
        } else {
            arrow.moveTo(tipX - triangleWidth / 2f, h - triangleHeight);
            arrow.lineTo(tipX, h);
            arrow.lineTo(tipX + triangleWidth / 2f, h - triangleHeight);
        }
        arrow.close();
        path.addPath(arrow);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
