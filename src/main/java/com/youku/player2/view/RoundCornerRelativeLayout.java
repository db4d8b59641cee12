package com.youku.player2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that clips its children to rounded corners; the radius is in dp and 0 (the
 * default) draws square corners.
 */
public class RoundCornerRelativeLayout extends RelativeLayout {
    private float cornerRadius = 0f;
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public RoundCornerRelativeLayout(Context context) {
        super(context);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the corner radius in dp and redraws. */
    public void setBornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, getResources().getDisplayMetrics());
            clipPath.reset();
            clipRect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }
}
