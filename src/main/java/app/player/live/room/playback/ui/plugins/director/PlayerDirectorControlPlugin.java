package app.player.live.room.playback.ui.plugins.director;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import player.live.control.LivePlayerUtils;

/**
 * The live room's director control ("player_director_control"): a request to switch to another
 * director's scene (camera) carries the scene id; the plug-in switches the player to it, once per
 * scene, and keeps the scene it switched to.
 */
public class PlayerDirectorControlPlugin extends BasePlugin2 {
    /** The scene last switched to; null while the room shows its main scene. */
    public String currentSceneId;

    public PlayerDirectorControlPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        LivePlayerUtils.registerListener(playerContext, this);
    }

    @Subscribe(eventType = "kubus://player/request/switch_director_scene", priority = 1, threadMode = ThreadMode.MAIN)
    public void onSwitchScene(Event event) {
        if (!(event.data instanceof String)) {
            return;
        }
        String sceneId = (String) event.data;
        if (sceneId.equals(currentSceneId)) {
            return;
        }
        currentSceneId = sceneId;
        LivePlayerUtils.switchScene(mPlayerContext, sceneId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LivePlayerUtils.unregisterListener(mPlayerContext, this);
    }
}
