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

    /**
     * Shows a like at once, before the server answers: the danmaku is marked liked with the click
     * animation, its count is raised and it is redrawn; the animation ends 1500 ms later.
     */
    public void performLike(com.youku.danmaku.engine.danmaku.model.BaseDanmaku content) {
        content.updateLikeClickVote(true, true);
        content.mVoteCount += 1L;
        app.danmaku.view.DanmakuView2 view = viewRef != null ? viewRef.get() : null;
        if (view != null) {
            view.updateDanmaku(content, true, 3);
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new BaseStyleRunnable(this, content), 1500L);
    }
}
