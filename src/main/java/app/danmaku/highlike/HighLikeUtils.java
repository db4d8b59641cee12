/*
 * Reports whether a danmaku's extra style carries the high-like part; a null danmaku or a null
 * style counts as no.
 */
package app.danmaku.highlike;

import app.danmaku.log.DanmakuLog;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

public class HighLikeUtils {

    public static final boolean DEBUG = DanmakuLog.DEBUG;

    public static boolean hasHighLikeStyle(BaseDanmaku baseDanmaku) {
        if (baseDanmaku != null && baseDanmaku.mExtraStyle != null) {
            return baseDanmaku.mExtraStyle.hasHighLikeBusiness();
        }
        return false;
    }
}
