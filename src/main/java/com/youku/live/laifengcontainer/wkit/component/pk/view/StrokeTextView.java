package com.youku.live.laifengcontainer.wkit.component.pk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with an outline (strokeColor, strokeWidth px) under the fill,
 * as the PK views' numbers are.
 */
public class StrokeTextView extends TextView {
    public int strokeColor = Color.BLACK;
    public float strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 2f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        ColorStateList fill = getTextColors();
        Paint paint = getPaint();
        Paint.Style style = paint.getStyle();
        float width = paint.getStrokeWidth();
        // outline first, then the fill over it
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        setTextColorSilently(ColorStateList.valueOf(strokeColor));
        super.onDraw(canvas);
        paint.setStyle(style);
        paint.setStrokeWidth(width);
        setTextColorSilently(fill);
        super.onDraw(canvas);
    }

    private boolean drawing;

    private void setTextColorSilently(ColorStateList colors) {
        drawing = true;
        setTextColor(colors);
        drawing = false;
    }

    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }
}
