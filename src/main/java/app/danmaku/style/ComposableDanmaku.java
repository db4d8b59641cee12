package app.danmaku.style;

import android.content.Context;

import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import danmaku.render.DanmakuRenderer;

/**
 * The text style of an ordinary danmaku that the external composer may style again (funny
 * backgrounds, like badges) while it is on screen.
 */
public class ComposableDanmaku extends TextStyle {
    /** The danmaku is a joke (funny) one: clicks on it are tracked as "danmujokeclick". */
    public boolean isJoke;

    public ComposableDanmaku(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
    }
}
