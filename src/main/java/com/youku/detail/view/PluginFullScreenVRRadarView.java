package com.youku.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The radar of a panoramic video: a disc with the field of view drawn as a sector turned to the
 * viewing angle. A tap dims it; fadeRunnable brings it back.
 */
public class PluginFullScreenVRRadarView extends View {
    /** Width of the field-of-view sector, in degrees. */
    private static final float SECTOR_DEGREES = 90f;

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /** The viewing angle in degrees, clockwise from the top. */
    private float angle;

    /** Shows the radar fully opaque again. */
    public final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(1.0f);
        }
    };

    public PluginFullScreenVRRadarView(Context context) {
        this(context, null);
    }

    public PluginFullScreenVRRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setColor(Color.argb(0x66, 0, 0, 0));
        sectorPaint.setColor(Color.argb(0xCC, 0xFF, 0xFF, 0xFF));
    }

    /** Turns the sector to the angle (degrees) and redraws. */
    public void setRaderAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        bounds.set((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        canvas.drawOval(bounds, discPaint);
        // Canvas angles start at 3 o'clock; the radar's 0 is at 12 o'clock.
        canvas.drawArc(bounds, angle - 90f - SECTOR_DEGREES / 2f, SECTOR_DEGREES, true, sectorPaint);
    }
}
