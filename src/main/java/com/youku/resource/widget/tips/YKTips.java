package com.youku.resource.widget.tips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tip bubble: the text on a rounded, left-to-right gradient background with a small arrow on
 * its top or bottom edge that points at what the tip is about.
 */
public class YKTips extends TextView {
    private static final int ARROW_DP = 6;

    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();
    /** 0: arrow on the bottom edge, 1: on the top edge. */
    private int arrowSide;
    /** 0: the arrow's offset counts from the left edge, 1: from the right edge. */
    private int arrowAlign;
    /** Where the arrow's tip sits along the edge, in px from the aligned side. */
    private int arrowOffset;
    private final int arrowSize;

    public YKTips(Context context) {
        this(context, null);
    }

    public YKTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowSize = (int) (ARROW_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Applies a named text style token (e.g. "text_view_5c"): the style resource of that name,
     * when the app defines one, is set as the text appearance; an unknown token leaves the text as is.
     */
    public void setStyle(String token) {
        if (token == null) {
            return;
        }
        int styleId = getResources().getIdentifier(token, "style", getContext().getPackageName());
        if (styleId != 0) {
            setTextAppearance(getContext(), styleId);
        }
    }

    /** Same as {@link #j}. */
    public void setTipsStyle(int side, int align, int offset, int rounded, int startColor, int endColor) {
        j(side, align, offset, rounded, startColor, endColor);
    }

    /**
     * Sets the bubble: the arrow's side (0 bottom, 1 top), alignment (0 left, 1 right) and
     * offset in px, whether the corners are rounded (1) or square, and the gradient's colours.
     */
    public void j(int side, int align, int offset, int rounded, int startColor, int endColor) {
        arrowSide = side;
        arrowAlign = align;
        arrowOffset = offset;
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        if (rounded == 1) {
            background.setCornerRadius(arrowSize);
        }
        setBackground(new android.graphics.drawable.InsetDrawable(background, 0,
                side == 1 ? arrowSize : 0, 0, side == 1 ? 0 : arrowSize));
        int padding = arrowSize;
        setPadding(padding * 2, padding + (side == 1 ? arrowSize : 0), padding * 2, padding + (side == 1 ? 0 : arrowSize));
        arrowPaint.setColor(align == 1 ? endColor : startColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getBackground() == null) {
            return;
        }
        int width = getWidth();
        float tipX = arrowAlign == 1 ? width - arrowOffset : arrowOffset;
        tipX = Math.max(arrowSize, Math.min(width - arrowSize, tipX));
        arrowPath.reset();
        if (arrowSide == 1) {
            arrowPath.moveTo(tipX, 0);
            arrowPath.lineTo(tipX - arrowSize, arrowSize);
            arrowPath.lineTo(tipX + arrowSize, arrowSize);
        } else {
            int height = getHeight();
            arrowPath.moveTo(tipX, height);
            arrowPath.lineTo(tipX - arrowSize, height - arrowSize);
            arrowPath.lineTo(tipX + arrowSize, height - arrowSize);
        }
        arrowPath.close();
        canvas.drawPath(arrowPath, arrowPaint);
    }
}
