/*
 * A FrameLayout that draws a dashed horizontal stroke across its full width near mid-height when
 * drawDash is true. onDraw runs before the children are drawn, so the line sits behind them. The
 * paint and path are built once in the constructor, and the path is reset and rebuilt on each
 * draw. Callers toggle drawDash and then invalidate to show or hide the line.
 */
package com.alibaba.vase.v2.petals.trackempty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

public class DashFrameLayout extends FrameLayout {
    public boolean drawDash;
    public final Paint paint;
    public final Path path;
    public final int strokeWidth;

    public DashFrameLayout(Context context) {
        this(context, null);
    }

    public DashFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, FrameLayout skips onDraw and the dash would never appear.
        setWillNotDraw(false);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.strokeWidth = DimenUtils.getPixelSize(R.dimen.resource_size_1);
        this.paint.setStrokeWidth((float) this.strokeWidth);
        this.paint.setColor(2140772761);
        int gap = DimenUtils.getPixelSize(R.dimen.resource_size_3);
        // The dash and the gap are the same pixel length, e.g. 6 px on and 6 px off, with the
        // pattern's phase shifted by 1 px.
        this.paint.setPathEffect(new DashPathEffect(new float[]{(float) gap, (float) gap}, 1.0f));
        this.path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.drawDash) {
            // dashed horizontal line through the vertical center
            this.path.reset();
            // Subtracting the stroke width before halving moves the line up by half a stroke; e.g.
            // height 40 and stroke 2 give y = 19.
            this.path.moveTo(0.0f, ((float) (getHeight() - this.strokeWidth)) / 2.0f);
            this.path.lineTo((float) getWidth(), ((float) (getHeight() - this.strokeWidth)) / 2.0f);
            canvas.drawPath(this.path, this.paint);
        }
    }
}
