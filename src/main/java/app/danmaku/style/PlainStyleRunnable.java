package app.danmaku.style;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/** Ends the click animation of a prefix (plain) style danmaku 1500 ms after it was liked. */
public class PlainStyleRunnable extends BaseStyleRunnable {
    public PlainStyleRunnable(PrefixStyle style, BaseDanmaku danmaku) {
        super(style, danmaku);
    }
}
