/*
 * Draws a filled upward-pointing triangle over an optional solid fill. Both colours come from the
 * TriangleView styleable attributes or from the setters. onDraw builds the triangle outline lazily
 * from the current width and height and caches it in path. onSizeChanged clears that cache so the
 * next draw rebuilds it at the new size, and each setter triggers a redraw.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.youku.video.R;

public class TriangleView extends View {
    /**
     * Colour painted over the whole canvas before the triangle; 0 means no fill is drawn.
     */
    public int backgroundColor;
    public Paint paint;
    public Path path;
    public int triangleColor;

    public TriangleView(Context context) {
        super(context);
        initPaint();
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        // Attributes missing from the XML fall back to 0, so an unset colour leaves that layer
        // invisible; the one-argument constructor leaves both at 0 too.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        this.backgroundColor = array.getColor(R.styleable.TriangleView_backgroundColor, 0);
        this.triangleColor = array.getColor(R.styleable.TriangleView_triangleColor, 0);
        array.recycle();
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        this.backgroundColor = array.getColor(R.styleable.TriangleView_backgroundColor, 0);
        this.triangleColor = array.getColor(R.styleable.TriangleView_triangleColor, 0);
        array.recycle();
    }

    public final void initPaint() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the slanted edges.
        this.paint = new Paint(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.backgroundColor != 0) {
            canvas.drawColor(this.backgroundColor);
        }
        // Triangle pointing up: apex at the top center, base along the bottom edge
        if (this.path == null) {
            // For a 40 by 20 view the points are (20,0), (40,20) and (0,20), then back to the
            // apex.
            Path path = new Path();
            path.moveTo(((float) getWidth()) / 2.0f, 0.0f);
            path.lineTo((float) getWidth(), (float) getHeight());
            path.lineTo(0.0f, (float) getHeight());
            path.lineTo(((float) getWidth()) / 2.0f, 0.0f);
            path.close();
            this.path = path;
        }
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.triangleColor);
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the cached outline makes onDraw rebuild it for w and h instead of keeping the
        // old size.
        this.path = null;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overrides the View method, so the colour is stored and painted in onDraw rather than set
        // as the view background.
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public void setTriangleColor(int triangleColor) {
        this.triangleColor = triangleColor;
        invalidate();
    }
}
