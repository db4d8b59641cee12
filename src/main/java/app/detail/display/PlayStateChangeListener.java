/*
 * Pauses the fragment's player when the shared play state becomes 2 and resumes it afterwards.
 * adPauseMarker records whether this listener did the pausing. The state argument is ignored; the
 * singleton's state is read instead.
 */
package app.detail.display;

import app.video.detail.page.core.PlayStateHolder;
import app.core.debug.api.config.DebugConfig;
import app.player2.Player;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

/**
 * 状态为 2 时暂停播放，状态恢复后继续播放
 */
public class PlayStateChangeListener implements PlayStateHolder.Listener {
    public final DetailPlayerFragment fragment;

    public PlayStateChangeListener(DetailPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChange(int state) {
        DebugConfig.isDebug();
        if (PlayStateHolder.getInstance().state == 2) {
            Player player = fragment.player;
            if (player != null && player.isPlaying()) {
                fragment.player.pause();
                // The marker is set only when the player was actually playing, so a player already
                // paused at state 2 is not started later.
                fragment.adPauseMarker = new Object();
            }
            return;
        }
        Player player2 = fragment.player;
        // Resumes only if this listener paused the player and the fragment is not destroyed. The
        // marker is then cleared either way, so a later non-2 change does not restart playback.
        if (player2 != null && !fragment.destroyedFlag && fragment.adPauseMarker != null) {
            player2.start();
        }
        fragment.adPauseMarker = null;
    }
}
