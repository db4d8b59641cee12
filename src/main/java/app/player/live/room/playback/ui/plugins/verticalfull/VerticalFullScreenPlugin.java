package app.player.live.room.playback.ui.plugins.verticalfull;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import dago.player.controls.VerticalControlPlugin;
import player.live.control.LivePlayerUtils;

/**
 * The live player's control layer in the vertical full screen ("player_vertical_full_screen"):
 * the same controls as the small screen's, but a tap toggles them only in the vertical full screen
 * and they hide whenever the player leaves it.
 */
public class VerticalFullScreenPlugin extends VerticalControlPlugin {

    public VerticalFullScreenPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/dago_single_tap", priority = 1, threadMode = ThreadMode.MAIN)
    public void onSingleTap(Event event) {
        if (!ModeManager.isVerticalFullScreen(getPlayerContext())) {
            return;
        }
        if (controlView.isShow()) {
            hideControls();
        } else if (LivePlayerUtils.getVideoInfo(getPlayerContext()) != null) {
            showControls();
        }
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        if (!ModeManager.isVerticalFullScreen(getPlayerContext()) && controlView.isShow()) {
            hideControls();
        }
    }
}
