package app.video.danmaku.engine.model.render;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.List;

/**
 * One pass of danmaku for the composer: the top-layer and bottom-layer danmaku waiting to be
 * shown, and the list the shown ones are moved to. Each list is locked while it is worked on.
 */
public class DanmakuBatch {
    public final List<BaseDanmaku> topList = new ArrayList<>();
    public final List<BaseDanmaku> bottomList = new ArrayList<>();
    public final List<BaseDanmaku> outputList = new ArrayList<>();
    /** The bottom layer is left for a later pass (e.g. while the view is busy). */
    public boolean skipBottom;

    public boolean isSkipBottom() {
        return skipBottom;
    }
}
