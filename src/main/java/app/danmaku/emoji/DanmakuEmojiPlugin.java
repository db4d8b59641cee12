package app.danmaku.emoji;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.danmaku.api.ViewFactory;
import app.danmaku.business.ColdStartManager;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.playback.PlayerControl;
import emoji.svga.PluginSession;

import com.youku.kubus.EventBus;

/**
 * The emoji declaration page of the danmaku (weexUrl), laid into the sub layout. Its page session
 * is the one whose instance id the emoji broadcasts must carry; when the factory gives no view,
 * the page runs as the fallback session.
 */
public class DanmakuEmojiPlugin implements PlayerControl {
    public final Activity activity;
    public final FrameLayout layout;
    public final DanmakuSession danmakuSession;
    public final String weexUrl;
    public final ViewFactory viewFactory;
    public final EventBus playerEventBus;
    public final ColdStartManager coldStartManager;
    public PluginSession session;
    public PluginSession fallbackSession;

    public DanmakuEmojiPlugin(Activity activity, FrameLayout layout, DanmakuSession danmakuSession, String weexUrl,
                              ViewFactory viewFactory, EventBus playerEventBus, ColdStartManager coldStartManager) {
        this.activity = activity;
        this.layout = layout;
        this.danmakuSession = danmakuSession;
        this.weexUrl = weexUrl;
        this.viewFactory = viewFactory;
        this.playerEventBus = playerEventBus;
        this.coldStartManager = coldStartManager;
        openPage();
    }

    public final void openPage() {
        View view = viewFactory != null ? viewFactory.createView(0, activity) : null;
        if (view != null && layout != null) {
            view.setVisibility(View.GONE);
            layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            session = new PluginSession(weexUrl, view);
        } else {
            fallbackSession = new PluginSession(weexUrl, null);
        }
    }

    public final void closePage() {
        if (session != null && session.view != null && layout != null) {
            layout.removeView(session.view);
        }
        session = null;
        fallbackSession = null;
    }

    @Override
    public void prepare() {
        if (session == null && fallbackSession == null) {
            openPage();
        }
    }

    @Override
    public void reset() {
        if (session != null && session.view != null) {
            session.view.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        closePage();
    }

    @Override
    public void resume() {
        // The page keeps its state across pauses.
    }

    @Override
    public void pause() {
        // The page keeps its state across pauses.
    }

    @Override
    public void seekTo(int milliseconds) {
        // The page does not depend on the position.
    }
}
