package app.media.player.plugin.background;

import app.player2.Player;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Keeps the sound from playing on behind the app: when the page goes to the background and
 * background play is not switched on, playback pauses; it resumes when the page comes back, if it
 * was this plug-in that paused it.
 */
public class BackgroundAudioPlugin extends AbsPlugin {
    public boolean pausedInBackground;

    public BackgroundAudioPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_stop"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityStop(Event event) {
        Player player = mPlayerContext.getPlayer();
        if (player == null || !player.isPlaying()) {
            return;
        }
        Response open = mPlayerContext.getEventBus().request(new Event("kubus://player/response/is_open_background_play"));
        if (open != null && open.code == 200 && Boolean.TRUE.equals(open.body)) {
            return;
        }
        player.pause();
        pausedInBackground = true;
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityStart(Event event) {
        Player player = mPlayerContext.getPlayer();
        if (pausedInBackground && player != null) {
            player.start();
        }
        pausedInBackground = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        pausedInBackground = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
