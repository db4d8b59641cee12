package com.youku.danmaku.engine.danmaku.model.android;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.danmaku.AutoStopR2LDanmaku;
import com.youku.danmaku.engine.danmaku.model.danmaku.R2LDanmaku;

/**
 * Makes the danmaku of a context: type 1 scrolls right to left, type 6 scrolls in, stops and
 * scrolls out. Each gets the context's flags and the current scroll duration and view width.
 */
public class DanmakuFactory {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_AUTO_STOP_RL = 6;
    /** Time a danmaku takes to cross the view at speed 1, in ms. */
    public static final long DEFAULT_DURATION = 8000L;
    public static final long DEFAULT_STOP_DURATION = 3000L;

    private final DanmakuContext context;
    /** Width of the view the danmaku cross, in px; the view sets it when its size changes. */
    public volatile float displayWidth;

    public DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    public BaseDanmaku createDanmaku(int type) {
        float factor = context.scrollSpeedFactor > 0 ? context.scrollSpeedFactor : 1.0f;
        BaseDanmaku.Duration duration = new BaseDanmaku.Duration((long) (DEFAULT_DURATION / factor));
        BaseDanmaku danmaku;
        if (type == TYPE_AUTO_STOP_RL) {
            danmaku = new AutoStopR2LDanmaku(duration, displayWidth, DEFAULT_STOP_DURATION);
        } else if (type == TYPE_SCROLL_RL) {
            danmaku = new R2LDanmaku(duration, displayWidth);
        } else {
            return null;
        }
        danmaku.flags = context.flags;
        return danmaku;
    }

    /** A danmaku of the type with the given priority. */
    public BaseDanmaku createDanmaku(int type, int priority) {
        BaseDanmaku danmaku = createDanmaku(type);
        if (danmaku != null) {
            danmaku.priority = priority;
        }
        return danmaku;
    }
}
