package com.renvomex.searchsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tip bubble with an arrow on its top edge pointing up at the view it explains. The arrow sits
 * near the left edge, near the right edge or in the middle (see {@link TipViewArrowPosition}).
 */
public class PopTipsView extends TextView {

    /** Where the arrow sits on the bubble's top edge. */
    public enum TipViewArrowPosition {
        LEFT, RIGHT, CENTER
    }

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubblePath = new Path();
    private final RectF bubbleRect = new RectF();
    private final int arrowWidth;
    private final int arrowHeight;
    private final int sideOffset;
    private final float radius;
    private TipViewArrowPosition arrowPosition = TipViewArrowPosition.CENTER;

    public PopTipsView(Context context) {
        super(context);
        arrowWidth = dp(12);
        arrowHeight = dp(6);
        sideOffset = dp(16);
        radius = dp(8);
        bubblePaint.setColor(Color.parseColor("#E62CA6FF"));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setPadding(dp(12), arrowHeight + dp(6), dp(12), dp(6));
        setWillNotDraw(false);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setArrowPosition(TipViewArrowPosition position) {
        arrowPosition = position == null ? TipViewArrowPosition.CENTER : position;
        invalidate();
    }

    /** Width of the arrow's base, for placing the arrow over the anchor. */
    public int getArrowMeasureWidth() {
        return arrowWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float arrowCenter;
        if (arrowPosition == TipViewArrowPosition.LEFT) {
            arrowCenter = sideOffset + arrowWidth / 2f;
        } else if (arrowPosition == TipViewArrowPosition.RIGHT) {
            arrowCenter = width - sideOffset - arrowWidth / 2f;
        } else {
            arrowCenter = width / 2f;
        }
        bubblePath.reset();
        bubbleRect.set(0, arrowHeight, width, getHeight());
        bubblePath.addRoundRect(bubbleRect, radius, radius, Path.Direction.CW);
        bubblePath.moveTo(arrowCenter - arrowWidth / 2f, arrowHeight);
        bubblePath.lineTo(arrowCenter, 0);
        bubblePath.lineTo(arrowCenter + arrowWidth / 2f, arrowHeight);
        bubblePath.close();
        canvas.drawPath(bubblePath, bubblePaint);
        super.onDraw(canvas);
    }
}
