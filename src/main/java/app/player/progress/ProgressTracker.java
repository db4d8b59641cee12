package app.player.progress;

import android.os.SystemClock;

import com.youku.oneplayer.PlayerContext;

import app.player2.OPVideoInfoSink;

/**
 * Follows the play position of the current video once it has really started: the last position
 * seen (ms) and when it was seen. Position changes before start() are not taken.
 */
public class ProgressTracker {
    public final PlayerContext playerContext;
    public final OPVideoInfoSink player;
    public final boolean enabled;
    public boolean started;
    public int position;
    public long positionTime;

    public ProgressTracker(PlayerContext playerContext, OPVideoInfoSink player, boolean enabled) {
        this.playerContext = playerContext;
        this.player = player;
        this.enabled = enabled;
    }

    /** Starts following, from the player's current position. */
    public void start() {
        if (!enabled) {
            return;
        }
        started = true;
        updatePosition(player != null ? player.getCurrentPosition() : 0);
    }

    public void updatePosition(int position) {
        if (!started) {
            return;
        }
        this.position = position;
        this.positionTime = SystemClock.elapsedRealtime();
    }
}
