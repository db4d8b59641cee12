package app.danmaku.interact;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.danmaku.api.DanmakuPlayerDelegate;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.playback.PlayerControl;
import app.danmaku.view.DanmakuView2;

/**
 * The interaction panel of a tapped danmaku (like, reply, report), shown in the danmaku layout.
 * It is hidden whenever playback is reset, seeks or the session ends.
 */
public class DanmakuInteractPanelPlugin implements PlayerControl {
    public final Context context;
    public final DanmakuSession session;
    public final FrameLayout danmakuLayout;
    public final DanmakuView2 danmakuView;
    public final DanmakuPlayerDelegate player;
    /** The panel now shown, or null. */
    public View panel;

    public DanmakuInteractPanelPlugin(Context context, DanmakuSession session, FrameLayout danmakuLayout,
                                      DanmakuView2 danmakuView, DanmakuPlayerDelegate player) {
        this.context = context;
        this.session = session;
        this.danmakuLayout = danmakuLayout;
        this.danmakuView = danmakuView;
        this.player = player;
    }

    public void hidePanel() {
        if (panel != null && danmakuLayout != null) {
            danmakuLayout.removeView(panel);
        }
        panel = null;
    }

    @Override
    public void prepare() {
        hidePanel();
    }

    @Override
    public void reset() {
        hidePanel();
    }

    @Override
    public void release() {
        hidePanel();
    }

    @Override
    public void resume() {
        // The panel stays as the user left it.
    }

    @Override
    public void pause() {
        // The panel stays open while paused so the user can finish the interaction.
    }

    @Override
    public void seekTo(int milliseconds) {
        // The tapped danmaku is gone after a seek.
        hidePanel();
    }
}
