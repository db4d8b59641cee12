package app.danmaku.style;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/** Ends the click animation of a funny (high-like) danmaku 1500 ms after it was liked. */
public class LikeStyleRunnable extends BaseStyleRunnable {
    public LikeStyleRunnable(FunnyStyle style, BaseDanmaku danmaku) {
        super(style, danmaku);
    }
}
