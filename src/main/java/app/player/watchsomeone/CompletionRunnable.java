/*
 * Forces playback to end: sets the video's start position to its full duration, stops the player,
 * then posts the player-completion notification so listeners react as if the video had finished.
 */
package app.player.watchsomeone;

import com.youku.kubus.Event;

public class CompletionRunnable implements Runnable {
    public final WatchSomeonePlugin presenter;

    public CompletionRunnable(WatchSomeonePlugin watchSomeonePlugin) {
        this.presenter = watchSomeonePlugin;
    }

    public void run() {
        this.presenter.getPlayerContext().getPlayer().getVideoInfo().startPosition = this.presenter.getPlayerContext().getPlayer().getVideoInfo().getDuration();
        this.presenter.mPlayerContext.getPlayer().stop();
        presenter.postEvent(new Event("kubus://player/notification/on_player_completion"));
    }
}
