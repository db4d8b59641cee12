package com.youku.player2.plugin.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Volume meter of the danmaku voice input: a row of bars, as many lit as the recognizer's
 * volume (0..100) reaches; reset() puts it back to silence.
 */
public class DanamkuVoiceVolumeIndicatorView extends View {
    private static final int BAR_COUNT = 10;
    private static final int MAX_VOLUME = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;

    public DanamkuVoiceVolumeIndicatorView(Context context) {
        this(context, null);
    }

    public DanamkuVoiceVolumeIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanamkuVoiceVolumeIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void reset() {
        setVolume(0);
    }

    public void setVolume(int volume) {
        int v = Math.max(0, Math.min(MAX_VOLUME, volume));
        if (v != this.volume) {
            this.volume = v;
            invalidate();
        }
    }

    public int getVolume() {
        return volume;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float slot = w / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        int lit = Math.round(volume * BAR_COUNT / (float) MAX_VOLUME);
        for (int i = 0; i < BAR_COUNT; i++) {
            paint.setColor(i < lit ? 0xFFFFFFFF : 0x4DFFFFFF);
            float barHeight = h * (0.3f + 0.7f * (i + 1) / BAR_COUNT);
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            float bottom = getPaddingTop() + h;
            canvas.drawRect(left, bottom - barHeight, left + barWidth, bottom, paint);
        }
    }
}
