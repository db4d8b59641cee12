package app.player.live.room.playback.ui.plugins.insidescreen;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import player.live.control.LivePlayerUtils;

/**
 * The live room's in-screen mode ("player_inside_screen"): a landscape stream shown in the
 * vertical full screen sits inside the screen rather than filling it. The plug-in works that out
 * on each screen-mode change and each real start, and tells the player's bus when it changes
 * (sticky, data: Boolean).
 */
public class InsideScreenPlugin extends BasePlugin2 {
    public static final String INSIDE_SCREEN_CHANGED = "kubus://player/notification/inside_screen_changed";

    /** Whether the stream is shown inside the screen now. */
    public boolean insideScreen;

    public InsideScreenPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        LivePlayerUtils.registerListener(playerContext, this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed",
            "kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onLayoutChanged(Event event) {
        boolean inside = ModeManager.isVerticalFullScreen(mPlayerContext)
                && LivePlayerUtils.isLandVideo(mPlayerContext);
        if (inside != insideScreen) {
            insideScreen = inside;
            Event changed = new Event(INSIDE_SCREEN_CHANGED);
            changed.data = inside;
            mPlayerContext.getEventBus().postSticky(changed);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LivePlayerUtils.unregisterListener(mPlayerContext, this);
    }
}
