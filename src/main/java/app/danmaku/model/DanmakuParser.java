package app.danmaku.model;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.List;

/** Turns a source of danmaku data into the danmaku a view starts with. */
public abstract class DanmakuParser {

    /** The danmaku of the source, in time order; empty when it has none. */
    public abstract List<BaseDanmaku> parse();
}
