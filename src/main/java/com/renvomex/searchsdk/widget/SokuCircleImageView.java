package com.renvomex.searchsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A url image view drawn clipped to a circle (unless switched to square), optionally with a ring
 * around it, e.g. for avatars that link to a fan circle.
 */
public class SokuCircleImageView extends TUrlImageView {
    private final Path clipPath = new Path();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean circle = true;
    private boolean ring;

    public SokuCircleImageView(Context context) {
        this(context, null);
    }

    public SokuCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#FF2CA6FF"));
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
    }

    /** Whether the image is clipped to a circle (the default) or drawn square. */
    public void setCircle(boolean circle) {
        if (this.circle != circle) {
            this.circle = circle;
            invalidate();
        }
    }

    /** Whether a ring is drawn around the circle. */
    public void setRing(boolean ring) {
        if (this.ring != ring) {
            this.ring = ring;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!circle) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (ring) {
            canvas.drawCircle(cx, cy, radius - ringPaint.getStrokeWidth() / 2f, ringPaint);
        }
    }
}
