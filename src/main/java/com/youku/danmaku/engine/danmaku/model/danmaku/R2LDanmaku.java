package com.youku.danmaku.engine.danmaku.model.danmaku;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import danmaku.render.DanmakuRenderer;

/**
 * A danmaku that scrolls from the right edge of the view to the left: it enters at the view's
 * width and has left when its right edge passes 0. Its speed (stepX, px per ms) is the distance
 * (view width plus its own width) over its duration.
 */
public class R2LDanmaku extends BaseDanmaku {
    public static final int TYPE = 1;

    /** Width of the view it scrolls across, in px. */
    public float displayWidth;
    protected float stepX;
    protected float x;
    protected float y = -1;

    public R2LDanmaku(Duration duration, float displayWidth) {
        this.duration = duration;
        this.displayWidth = displayWidth;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    /** px per ms; worked out from the duration until set. */
    public float getStepX() {
        if (stepX <= 0) {
            long d = super.getDuration();
            stepX = d <= 0 ? 0 : (displayWidth + Math.max(paintWidth, 0)) / d;
        }
        return stepX;
    }

    /** Moves at the given speed: the duration becomes the time to cross the view. */
    public void setStepAndCalculateDuration(float stepX) {
        this.stepX = stepX;
        if (stepX > 0) {
            long value = (long) ((displayWidth + Math.max(paintWidth, 0)) / stepX);
            if (duration == null) {
                duration = new Duration(value);
            } else {
                duration.value = value;
            }
        }
    }

    /** Left edge at the given time. */
    protected float leftAt(long currentTime) {
        long elapsed = currentTime - time;
        return displayWidth - elapsed * getStepX();
    }

    @Override
    public void layout(DanmakuRenderer renderer, float x, float y) {
        if (mTimer != null) {
            this.x = leftAt(mTimer.currentTime);
        } else {
            this.x = x;
        }
        this.y = y;
        setVisibility(!isOutside());
    }

    @Override
    public float[] getRectAtTime(DanmakuRenderer renderer, long time) {
        if (!isMeasured()) {
            return null;
        }
        float left = leftAt(time);
        return new float[]{left, y, left + paintWidth, y + paintHeight};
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
