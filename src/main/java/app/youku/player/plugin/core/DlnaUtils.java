package app.youku.player.plugin.core;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;

/**
 * Keeps the local player out of the way while the video is cast (DLNA): local playback pauses when
 * casting starts and resumes when it stops, if it was playing before.
 */
public class DlnaUtils {
    public final PlayerContext playerContext;
    public final PlayerImpl player;
    public boolean pausedForCast;

    public DlnaUtils(PlayerContext playerContext, PlayerImpl player) {
        this.playerContext = playerContext;
        this.player = player;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_dlna_player_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onDlnaStart(Event event) {
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedForCast = true;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_dlna_player_stop"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onDlnaStop(Event event) {
        if (pausedForCast && player != null) {
            player.start();
        }
        pausedForCast = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
