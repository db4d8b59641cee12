package app.player2;

import com.youku.playerservice.PlayEventListener;

/**
 * Posted to the main thread once the play info arrived: tells the play listeners that the player
 * now prepares the video.
 */
public class DelayedPlayStart implements Runnable {

    public final PlayerEventHandler handler;

    public DelayedPlayStart(PlayerEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        for (PlayEventListener listener : handler.listeners.playListeners) {
            listener.onPreparing();
        }
    }
}
