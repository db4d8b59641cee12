package app.danmaku.style;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/** Ends the click animation of a label danmaku 1500 ms after it was liked. */
public class FunnyRunnable extends BaseStyleRunnable {
    public FunnyRunnable(LabelStyle style, BaseDanmaku danmaku) {
        super(style, danmaku);
    }
}
