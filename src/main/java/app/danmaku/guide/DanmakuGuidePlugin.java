package app.danmaku.guide;

import android.content.Context;

import app.danmaku.business.ColdStartManager;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.playback.PlayerControl;

/**
 * Business guides of the danmaku (cold-start tips to send danmaku). A guide is shown at most once
 * per video; reset starts the count again for the next video.
 */
public class DanmakuGuidePlugin implements PlayerControl {
    public final Context context;
    public final DanmakuSession session;
    public final ColdStartManager coldStartManager;
    /** Whether a guide was shown for the current video. */
    public boolean guideShown;
    public boolean paused;

    public DanmakuGuidePlugin(Context context, DanmakuSession session, ColdStartManager coldStartManager) {
        this.context = context;
        this.session = session;
        this.coldStartManager = coldStartManager;
    }

    @Override
    public void prepare() {
        paused = false;
    }

    @Override
    public void reset() {
        guideShown = false;
        paused = false;
    }

    @Override
    public void release() {
        guideShown = false;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void seekTo(int milliseconds) {
        // Guides are tied to the video, not to the position.
    }
}
