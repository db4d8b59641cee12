package com.youku.danmaku.engine.danmaku.model.danmaku;

/**
 * A scrolling danmaku that stops once its left edge reaches the left of the view, stays there for
 * its stop duration, then scrolls out. The callback is told each new left while it moves.
 */
public class AutoStopR2LDanmaku extends R2LDanmaku {

    /** Told the danmaku's left edge as it moves. */
    public interface DanmakuMovePositionCallback {
        void onPositionChanged(AutoStopR2LDanmaku danmaku, float left);
    }

    private long stopDurationTime;
    private DanmakuMovePositionCallback movePositionCallback;

    public AutoStopR2LDanmaku(Duration duration, float displayWidth, long stopDurationTime) {
        super(duration, displayWidth);
        this.stopDurationTime = stopDurationTime;
    }

    public long getStopDurationTime() {
        return stopDurationTime;
    }

    public void setStopDurationTime(long stopDurationTime) {
        this.stopDurationTime = stopDurationTime;
    }

    public void setDanmakuMovePositionCallback(DanmakuMovePositionCallback callback) {
        this.movePositionCallback = callback;
    }

    /** Time from the start until the left edge reaches 0. */
    private long enterTime() {
        float step = getStepX();
        return step <= 0 ? 0 : (long) (displayWidth / step);
    }

    @Override
    public long getDuration() {
        return super.getDuration() + stopDurationTime;
    }

    /** Whether it has reached its stop (it may already be moving out). */
    public boolean isStopped() {
        return mTimer != null && mTimer.currentTime - time >= enterTime();
    }

    @Override
    protected float leftAt(long currentTime) {
        long elapsed = currentTime - time;
        long enter = enterTime();
        if (elapsed <= enter) {
            return displayWidth - elapsed * getStepX();
        }
        if (elapsed <= enter + stopDurationTime) {
            return 0;
        }
        return -(elapsed - enter - stopDurationTime) * getStepX();
    }

    @Override
    public void layout(danmaku.render.DanmakuRenderer renderer, float x, float y) {
        float before = getLeft();
        super.layout(renderer, x, y);
        DanmakuMovePositionCallback callback = movePositionCallback;
        if (callback != null && getLeft() != before) {
            callback.onPositionChanged(this, getLeft());
        }
    }
}
