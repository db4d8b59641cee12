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
 * A guide bubble beside its anchor, with the arrow vertically centred: RIGHT bubbles sit right of
 * the anchor (arrow on their left edge), LEFT bubbles left of it (arrow on their right edge).
 */
public class PlayerHorizontalGuideTipsView extends TextView {

    public enum HorizontalGuideTipsType {
        LEFT, RIGHT
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private final int triangleHeight;
    private final int triangleWidth;
    private final int radius;
    private final int padH;
    private final int padV;
    private HorizontalGuideTipsType type = HorizontalGuideTipsType.RIGHT;

    public PlayerHorizontalGuideTipsView(Context context) {
        this(context, null);
    }

    public PlayerHorizontalGuideTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triangleHeight = dp(6);
        triangleWidth = dp(12);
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

    private void applyPadding() {
        boolean left = type == HorizontalGuideTipsType.RIGHT;
        setPadding(padH + (left ? triangleHeight : 0), padV, padH + (left ? 0 : triangleHeight), padV);
    }

    public void setTipsType(HorizontalGuideTipsType type) {
        this.type = type == null ? HorizontalGuideTipsType.RIGHT : type;
        applyPadding();
        invalidate();
    }

    public void setTipsText(CharSequence text) {
        setText(text);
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
        float tipY = h / 2f;
        boolean arrowLeft = type == HorizontalGuideTipsType.RIGHT;
        body.set(arrowLeft ? triangleHeight : 0, 0, arrowLeft ? w : w - triangleHeight, h);
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        Path arrow = new Path();
        if (arrowLeft) {
            arrow.moveTo(triangleHeight, tipY - triangleWidth / 2f);
            arrow.lineTo(0, tipY);
            arrow.lineTo(triangleHeight, tipY + triangleWidth / 2f);
        } else {
            arrow.moveTo(w - triangleHeight, tipY - triangleWidth / 2f);
            arrow.lineTo(w, tipY);
            arrow.lineTo(w - triangleHeight, tipY + triangleWidth / 2f);
        }
        arrow.close();
        path.addPath(arrow);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
