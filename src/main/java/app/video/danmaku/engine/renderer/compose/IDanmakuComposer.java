package app.video.danmaku.engine.renderer.compose;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/** Gives a danmaku its extra style before it is measured and laid out. */
public interface IDanmakuComposer {
    void composeDanmaku2(BaseDanmaku baseDanmaku);
}
