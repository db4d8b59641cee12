package base.media.live.playback.mirror;

import android.widget.FrameLayout;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;

/** Leaves game mode on the main thread: the player fills its container again and is laid out anew. */
public class GameModeExitTask implements Runnable {
    public final OnePlaybackMirror mirror;

    public GameModeExitTask(OnePlaybackMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public void run() {
        FrameLayout playerLayout = mirror.playerLayout;
        if (playerLayout != null) {
            playerLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mirror.relayout();
    }
}
