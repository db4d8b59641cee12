package app.danmaku.model;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/** The danmaku on screen at one moment (or under a touch). */
public interface VisibleDanmakuList {
    /** A walk over the danmaku; the list may be read again with a new one. */
    DanmakuIterable iterator();

    boolean isEmpty();

    int size();

    /** The first danmaku, or null. */
    BaseDanmaku first();
}
