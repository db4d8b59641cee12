/*
 * Holds a rendered barrage and the source danmaku it was built from, so the two can be matched
 * later.
 */
package danmaku.animation.plugin;

import com.youku.android.barrage.OPRThinBarrage;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

public class BarrageDanmakuPair {
    public final OPRThinBarrage barrage;
    public final BaseDanmaku danmaku;

    public BarrageDanmakuPair(OPRThinBarrage barrage, BaseDanmaku danmaku) {
        this.barrage = barrage;
        this.danmaku = danmaku;
    }
}
