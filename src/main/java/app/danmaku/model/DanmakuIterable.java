package app.danmaku.model;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/** A one-way walk over danmaku. */
public interface DanmakuIterable {
    boolean hasNext();

    BaseDanmaku next();
}
