package com.youku.live.dago.oneplayback.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The progress bar of the live playback controls, in milliseconds (long): a track, the secondary
 * progress (in live mode: how far the live stream has got), the progress and a thumb that grows
 * while dragged. A drag reports start, changes (fromUser) and stop; a tap asks for a seek
 * (onSeekRequested). In live mode (time shift) the stop tells so.
 */
public class PlayerSeekBar extends View {

    /** Told about the user's seeks on the bar. */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(PlayerSeekBar seekBar, long progress, boolean fromUser);

        void onStartTrackingTouch(PlayerSeekBar seekBar);

        /**
         * A drag ended at progress; isTimeShift is the bar's live mode, totalProgress its max.
         */
        void onStopTrackingTouch(PlayerSeekBar seekBar, long progress, boolean fromUser, boolean isTimeShift,
                                 long totalProgress);

        /** The touch was cancelled; the progress is back where the drag started. */
        void onCancelTrackingTouch(PlayerSeekBar seekBar);

        /** A tap asked to seek to progress (of totalProgress). */
        void onSeekRequested(long progress, long totalProgress);
    }

    public long max = 100;
    public long progress;
    public long secondaryProgress;
    public boolean liveMode;
    public boolean dragging;
    public float trackPadding;
    public float thumbSize;
    public float thumbSizeOnDragging;
    public float trackHeight;
    public OnSeekBarChangeListener listener;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int touchSlop;
    private float downX;
    private long progressOnDown;
    private boolean moved;

    public PlayerSeekBar(Context context) {
        this(context, null);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        trackHeight = 2 * density;
        thumbSize = 6 * density;
        thumbSizeOnDragging = 10 * density;
        trackPadding = thumbSizeOnDragging;
        trackPaint.setColor(0x4DFFFFFF);
        secondaryPaint.setColor(0x80FFFFFF);
        progressPaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(long max) {
        this.max = Math.max(0, max);
        invalidate();
    }

    public long getMax() {
        return max;
    }

    /** Clamped to 0..max; while the user drags, only the drag moves the bar. */
    public void setProgress(long progress) {
        if (dragging) {
            return;
        }
        this.progress = clamp(progress);
        invalidate();
    }

    /** The progress in ms, as an int (the players seek by int). */
    public int getProgress() {
        return (int) progress;
    }

    public void setSecondaryProgress(long secondaryProgress) {
        this.secondaryProgress = clamp(secondaryProgress);
        invalidate();
    }

    public long getSecondaryProgress() {
        return secondaryProgress;
    }

    /** Live (time shift) mode: the stop of a drag reports isTimeShift true. */
    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
        invalidate();
    }

    /** Radius of the thumb while dragged. */
    public void setThumbSizeOnDragging(float size) {
        this.thumbSizeOnDragging = size;
        invalidate();
    }

    public void setThumbSize(float size) {
        this.thumbSize = size;
        invalidate();
    }

    /** Space left and right of the track, so the thumb fits at both ends. */
    public void setTrackPadding(float trackPadding) {
        this.trackPadding = trackPadding;
        invalidate();
    }

    private long clamp(long value) {
        return Math.max(0, Math.min(value, max));
    }

    private float trackLeft() {
        return getPaddingLeft() + trackPadding;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * trackPadding);
    }

    private float xOf(long value) {
        return trackLeft() + (max <= 0 ? 0 : trackWidth() * value / max);
    }

    private long progressAt(float x) {
        float ratio = (x - trackLeft()) / trackWidth();
        ratio = Math.max(0, Math.min(1, ratio));
        return (long) (ratio * max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = (int) (2 * thumbSizeOnDragging) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - trackHeight / 2;
        float bottom = centerY + trackHeight / 2;
        float left = trackLeft();
        float right = left + trackWidth();
        canvas.drawRect(left, top, right, bottom, trackPaint);
        if (secondaryProgress > 0) {
            canvas.drawRect(left, top, xOf(secondaryProgress), bottom, secondaryPaint);
        }
        float thumbX = xOf(progress);
        canvas.drawRect(left, top, thumbX, bottom, progressPaint);
        canvas.drawCircle(thumbX, centerY, dragging ? thumbSizeOnDragging : thumbSize, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || max <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                progressOnDown = progress;
                moved = false;
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getX() - downX) < touchSlop) {
                    return true;
                }
                moved = true;
                progress = progressAt(event.getX());
                if (listener != null) {
                    listener.onProgressChanged(this, progress, true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (moved) {
                    progress = progressAt(event.getX());
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, progress, true, liveMode, max);
                    }
                } else {
                    progress = progressAt(event.getX());
                    if (listener != null) {
                        listener.onProgressChanged(this, progress, true);
                        listener.onSeekRequested(progress, max);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                progress = progressOnDown;
                if (listener != null) {
                    listener.onCancelTrackingTouch(this);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
