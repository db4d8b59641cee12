package com.alibaba.vase.v2.petals.highteleplay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Count-down ring of the high teleplay float: a faint full circle with an arc in
 * {@link #circlePaint}'s colour that grows from 0 to 360 degrees over {@link #timerAnimator}'s
 * duration. The listener hears when a run completes.
 */
public class CircleHightTelePlayTimerView extends View {

    /** Callbacks of the timer; every one is optional. */
    public interface TimerListener {
        /** The ring is full: the count-down ran out. */
        default void onTimerEnd(CircleHightTelePlayTimerView view) {
        }
    }

    /** Swept angle of the arc, 0 to 360. */
    public float progress;

    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    public final ValueAnimator timerAnimator = ValueAnimator.ofFloat(0f, 360f);
    private TimerListener timerListener;

    public CircleHightTelePlayTimerView(Context context) {
        this(context, null);
    }

    public CircleHightTelePlayTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleHightTelePlayTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(stroke);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setColor(Color.WHITE);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        timerAnimator.setDuration(5000);
        timerAnimator.setInterpolator(new LinearInterpolator());
        timerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        timerAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && timerListener != null) {
                    timerListener.onTimerEnd(CircleHightTelePlayTimerView.this);
                }
            }
        });
    }

    public void setOnTimerListener(TimerListener listener) {
        this.timerListener = listener;
    }

    /** Stops the count-down and empties the ring. */
    public void reset() {
        timerAnimator.cancel();
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        timerAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = circlePaint.getStrokeWidth() / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        if (oval.width() <= 0 || oval.height() <= 0) {
            return;
        }
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        canvas.drawArc(oval, -90, progress, false, circlePaint);
    }
}
