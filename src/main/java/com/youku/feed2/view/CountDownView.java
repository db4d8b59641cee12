package com.youku.feed2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A countdown ring: the ring fills as progress goes from 0 to 100 over duration seconds, with the
 * seconds left written in its middle. When the countdown ends, its listener is told.
 */
public class CountDownView extends View {
    /** Told when the countdown has run out. */
    public interface OnCountDownListener {
        void onCountDownFinished();
    }

    /** Length of the countdown in seconds. */
    public int duration;
    public int ringWidth;
    public int ringColor;
    public int textSize;
    public int textColor;
    /** Drives progress from 0 to 100; made by the owner. */
    public ValueAnimator animator;
    /** 0 to 100. */
    public float progress;
    public OnCountDownListener countDownListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddCountDownListener(OnCountDownListener listener) {
        this.countDownListener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** Ends the countdown: tells the listener once. */
    public void finish() {
        OnCountDownListener listener = countDownListener;
        countDownListener = null;
        if (listener != null) {
            listener.onCountDownFinished();
        }
    }

    /** Stops the countdown without telling the listener. */
    public void cancel() {
        countDownListener = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringWidth / 2F;
        ringRect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
        canvas.drawArc(ringRect, -90F, 360F * progress / 100F, false, paint);
        int secondsLeft = (int) Math.ceil(duration * (100F - progress) / 100F);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = getHeight() / 2F - (paint.descent() + paint.ascent()) / 2F;
        canvas.drawText(String.valueOf(secondsLeft), getWidth() / 2F, baseline, paint);
    }
}
