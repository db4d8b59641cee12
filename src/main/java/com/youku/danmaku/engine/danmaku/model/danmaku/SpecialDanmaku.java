package com.youku.danmaku.engine.danmaku.model.danmaku;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import danmaku.render.DanmakuRenderer;

/**
 * A positioned danmaku: it moves in a straight line from (beginX, beginY) to (endX, endY) over
 * translationDuration ms, starting translationStartDelay ms after its time, then stays at the end.
 */
public class SpecialDanmaku extends BaseDanmaku {
    public static final int TYPE = 7;

    public float beginX;
    public float beginY;
    public float endX;
    public float endY;
    public long translationDuration;
    public long translationStartDelay;
    protected float x;
    protected float y;

    public SpecialDanmaku(Duration duration) {
        this.duration = duration;
    }

    public void setTranslationData(float beginX, float beginY, float endX, float endY, long translationDuration, long translationStartDelay) {
        this.beginX = beginX;
        this.beginY = beginY;
        this.endX = endX;
        this.endY = endY;
        this.translationDuration = translationDuration;
        this.translationStartDelay = translationStartDelay;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    /** Share of the move done at the given time, 0..1. */
    protected float progressAt(long currentTime) {
        long elapsed = currentTime - time - translationStartDelay;
        if (elapsed <= 0 || translationDuration <= 0) {
            return elapsed > 0 ? 1f : 0f;
        }
        return Math.min(1f, elapsed / (float) translationDuration);
    }

    @Override
    public void layout(DanmakuRenderer renderer, float x, float y) {
        if (mTimer != null) {
            float progress = progressAt(mTimer.currentTime);
            this.x = beginX + (endX - beginX) * progress;
            this.y = beginY + (endY - beginY) * progress;
        } else {
            this.x = x;
            this.y = y;
        }
        setVisibility(!isOutside());
    }

    @Override
    public float[] getRectAtTime(DanmakuRenderer renderer, long time) {
        if (!isMeasured()) {
            return null;
        }
        float progress = progressAt(time);
        float left = beginX + (endX - beginX) * progress;
        float top = beginY + (endY - beginY) * progress;
        return new float[]{left, top, left + paintWidth, top + paintHeight};
    }

    @Override
    public float getLeft() {
        return x;
    }

    @Override
    public float getTop() {
        return y;
    }

    @Override
    public float getRight() {
        return x + paintWidth;
    }

    @Override
    public float getBottom() {
        return y + paintHeight;
    }
}
