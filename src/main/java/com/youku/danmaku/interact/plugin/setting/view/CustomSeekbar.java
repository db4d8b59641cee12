package com.youku.danmaku.interact.plugin.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The settings panel's seek bar: reports user drags and the release to an OnSeekListener, and can
 * mark one position (the default value) with a spot on the track.
 */
public class CustomSeekbar extends SeekBar {

    /** Told of each user change while dragging and of the value on release. */
    public interface OnSeekListener {
        void onProgressChanged(int progress);

        void onSeekFinished(int progress);
    }

    private final Paint spotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showSpot;
    private int showOffset;

    public CustomSeekbar(Context context) {
        this(context, null);
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        spotPaint.setColor(0xFFFFFFFF);
    }

    public void setShowSpot(boolean showSpot) {
        this.showSpot = showSpot;
        invalidate();
    }

    /** The progress at which the spot is drawn. */
    public void setShowOffset(int showOffset) {
        this.showOffset = showOffset;
        invalidate();
    }

    public void setOnSeekBarChangeListener(final OnSeekListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onSeekFinished(seekBar.getProgress());
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        if (!showSpot || max <= 0) {
            return;
        }
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + track * (float) showOffset / max;
        float radius = getHeight() / 8f;
        canvas.drawCircle(x, getHeight() / 2f, radius, spotPaint);
    }
}
