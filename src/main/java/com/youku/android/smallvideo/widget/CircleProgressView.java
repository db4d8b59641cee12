/*
 * Ring progress view: a full circle drawn with the inner paint serves as the track, and an arc
 * drawn over it with the outer paint starts at the top and sweeps clockwise in proportion to
 * progress over maxProgress. Radius, stroke widths and both colors come from the
 * SvfCircleProgressbar attributes. The color setters and setProgress each trigger a redraw
 * straight away.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.youku.video.R;

public class CircleProgressView extends View {
    /**
     * Built on the first draw from the size at that moment and reused afterwards, so the arc keeps
     * the first size.
     */
    public RectF arcBounds;
    public int innerColor;
    public Paint innerPaint;
    public float innerStrokeWidth;
    public int outerColor;
    public Paint outerPaint;
    public float outerStrokeWidth;
    public float progress = 0.0f;
    public float maxProgress = 100.0f;
    public float radius;

    public float getProgress() {
        return this.progress;
    }

    /**
     * The only constructor. Unset attributes default to a 23 px radius, a 1 px inner stroke, a 2
     * px outer stroke and white for both colors.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SvfCircleProgressbar, 0, 0);
        this.radius = attributes.getDimension(R.styleable.SvfCircleProgressbar_circleProgressRadius, 23.0f);
        this.innerStrokeWidth = attributes.getDimension(R.styleable.SvfCircleProgressbar_innerStrokeWidth, 1.0f);
        this.outerStrokeWidth = attributes.getDimension(R.styleable.SvfCircleProgressbar_outerStrokeWidth, 2.0f);
        Resources resources = getResources();
        this.innerColor = attributes.getColor(R.styleable.SvfCircleProgressbar_innerColor, resources.getColor(R.color.white));
        this.outerColor = attributes.getColor(R.styleable.SvfCircleProgressbar_outerColor, getResources().getColor(R.color.white));
        attributes.recycle();
        // Shrinks the radius by the thicker stroke; for example, radius 23 with strokes 1 and 2
        // becomes 21. The circle and the arc share this one radius.
        this.radius -= Math.max(this.outerStrokeWidth, this.innerStrokeWidth);
        this.innerPaint = new Paint();
        this.innerPaint.setAntiAlias(true);
        this.innerPaint.setColor(this.innerColor);
        this.innerPaint.setStyle(Paint.Style.STROKE);
        this.innerPaint.setStrokeCap(Paint.Cap.ROUND);
        this.innerPaint.setStrokeWidth(this.innerStrokeWidth);
        this.outerPaint = new Paint();
        this.outerPaint.setAntiAlias(true);
        this.outerPaint.setColor(this.outerColor);
        this.outerPaint.setStyle(Paint.Style.STROKE);
        this.outerPaint.setStrokeCap(Paint.Cap.ROUND);
        this.outerPaint.setStrokeWidth(this.outerStrokeWidth);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.arcBounds == null) {
            this.arcBounds = new RectF((((float) getWidth()) / 2.0f) - this.radius, (((float) getHeight()) / 2.0f) - this.radius, (((float) getWidth()) / 2.0f) + this.radius, (((float) getHeight()) / 2.0f) + this.radius);
        }
        // Values above 100 wrap, so 250 draws as 50; exactly 100 is kept and draws a full ring.
        if (this.progress > 100.0f) {
            this.progress %= 100.0f;
        }
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, this.radius, this.innerPaint);
        // Example: progress 25 of 100 gives a 90 degree sweep, from the top (-90) to the right
        // side.
        float sweepAngle = (this.progress / this.maxProgress) * 360.0f;
        canvas.drawArc(this.arcBounds, -90.0f, sweepAngle, false, this.outerPaint);
    }

    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
        this.innerPaint.setColor(innerColor);
        invalidate();
    }

    public void setOuterColor(int outerColor) {
        this.outerColor = outerColor;
        this.outerPaint.setColor(outerColor);
        invalidate();
    }

    /**
     * Stores the value as given; only the wrap in onDraw limits it.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
