package app.youku.player.plugin.core.subtitle;

import app.player2.Player;
import app.util3.PlayerPreferences;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

/**
 * Applies the user's subtitle switch (the preference "subtitle_switch", on by default) to every
 * video once it really starts, and again whenever the switch changes.
 */
public class SubtitleInitializer {
    public final PlayerContext playerContext;

    public SubtitleInitializer(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_subtitle_switch_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void applySubtitleSwitch(Event event) {
        Player player = playerContext.getPlayer();
        if (player != null) {
            player.setSubtitleEnabled(0, PlayerPreferences.getIntWithDefault("subtitle_switch", 1) == 1);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
