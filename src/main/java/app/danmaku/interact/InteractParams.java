package app.danmaku.interact;

import app.danmaku.compose.DanmakuSession;

import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

/**
 * What the interaction layer of a danmaku manager (sending, senior danmaku) works with: the
 * engine's config and the session of the video.
 */
public class InteractParams {
    public DanmakuContext config;
    public DanmakuSession session;

    public void setConfig(DanmakuContext config) {
        this.config = config;
    }
}
