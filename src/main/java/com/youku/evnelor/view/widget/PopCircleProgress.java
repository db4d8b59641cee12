/*
 * Draws one stroked arc that starts at the top of the view and sweeps counter-clockwise by the
 * fraction current/max of a full circle. onMeasure stores the measured width, and onDraw uses it
 * for both sides of a square drawing box. setCurrent redraws at once; setMax only stores the
 * value, which shows on the next redraw.
 */
package com.youku.evnelor.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;

public class PopCircleProgress  extends View {

    public Paint paint;
    public float strokeWidth = 3;
    public float measuredWidth;
    public RectF arcBounds;
    public long current = 1;
    public long max = 100;

    public PopCircleProgress(Context context) {
        this(context,null);
    }

    public PopCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        arcBounds = new RectF();
        new Rect();
        // Replaces the 3 px default with 1 dp converted to pixels, so the ring keeps the same
        // thickness across screen densities.
        strokeWidth = HomeUtils.dpToPx(getContext(), 1.0F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getContext().getResources().getColor(R.color.ykn_tertiary_info));
        // Insets the box by the stroke width on every side so the stroke is not clipped at the
        // view's edges.
        arcBounds.set(strokeWidth,strokeWidth,measuredWidth-strokeWidth,measuredWidth-strokeWidth);
        // Uses integer long arithmetic and a negative sweep, which runs counter-clockwise. For
        // example, current 50 and max 100 give -18000/100 = -180, which draws half a ring from 12
        // o'clock toward 9 o'clock.
        canvas.drawArc(arcBounds, -90, -360 * current / max, false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    public void setCurrent(long current) {
        this.current = current;
        invalidate();
    }

    public void setMax(long max) {
        this.max = max;
    }
}
