package com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical slider: progress runs from 0 at the bottom to 100 at the top. Dragging sets the
 * progress where the finger is and reports it as it changes and when the finger is lifted.
 */
public class VerticalSeekBar extends View {

    /** Hears the progress (0 to 100) while the user drags and when the drag ends. */
    public interface OnSlideChangeListener {
        void onSlideStop(View slider, float progress);

        void onSlideChange(View slider, float progress);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnSlideChangeListener slideChangeListener;
    private float progress;
    private int progressStartColor = 0xFFFFFFFF;
    private int progressEndColor = 0xFFFFFFFF;
    private int trackStartColor = 0x33FFFFFF;
    private int trackEndColor = 0x33FFFFFF;
    /** Corner radius in px; below 0 the ends are fully round (half the width). */
    private int roundRadius = -1;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(0);
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        this.slideChangeListener = listener;
    }

    /**
     * The progress fill goes from progressStart (bottom) to progressEnd (top), the track behind it
     * from trackStart to trackEnd; a border of borderColor is drawn unless it is transparent.
     */
    public void setGradientColors(int progressStart, int progressEnd, int trackStart, int trackEnd, int borderColor) {
        this.progressStartColor = progressStart;
        this.progressEndColor = progressEnd;
        this.trackStartColor = trackStart;
        this.trackEndColor = trackEnd;
        this.borderPaint.setColor(borderColor);
        invalidate();
    }

    /** Sets the corner radius of the track and fill, in px. */
    public void setRoundRadius(int radius) {
        this.roundRadius = radius;
        invalidate();
    }

    /** Sets the progress, clamped to 0..100, without telling the listener. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = roundRadius >= 0 ? roundRadius : width / 2f;
        rect.set(left, top, left + width, top + height);
        trackPaint.setShader(new LinearGradient(0, top + height, 0, top, trackStartColor, trackEndColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float filled = height * progress / 100f;
        if (filled > 0) {
            rect.set(left, top + height - filled, left + width, top + height);
            progressPaint.setShader(new LinearGradient(0, top + height, 0, top + height - filled,
                    progressStartColor, progressEndColor, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
        if (borderPaint.getColor() != 0) {
            rect.set(left, top, left + width, top + height);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the touch point sets the progress at once
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getY()));
                if (slideChangeListener != null) {
                    slideChangeListener.onSlideChange(this, progress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(progressAt(event.getY()));
                if (slideChangeListener != null) {
                    slideChangeListener.onSlideStop(this, progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float progressAt(float y) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return progress;
        }
        return (getPaddingTop() + height - y) / height * 100f;
    }
}
