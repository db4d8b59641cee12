package mix.player;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.Map;

import app.core.plugin.runtime.PluginFactory;
import app.player2.PlayerPlugin;
import app.plugin.config.PluginConfig;

/**
 * The plug-in factory of the mixed-stream player (mix_player_plugins): "player" is the player
 * itself; "mix_stream" tells the mixed-stream player what its player does (stopped, ready, the
 * scene shown changed) through the player's internal listener. Other names get null.
 */
public class PlayerCreator implements PluginFactory {
    public final MixStreamPlayer mixPlayer;

    public PlayerCreator(MixStreamPlayer mixPlayer) {
        this.mixPlayer = mixPlayer;
    }

    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig config) {
        String name = config.name != null ? config.name : config.pluginType;
        if ("player".equals(name)) {
            return new PlayerPlugin(playerContext, config);
        }
        if ("mix_stream".equals(name)) {
            return new MixStreamPlugin(playerContext, config, mixPlayer);
        }
        return null;
    }

    /** Hands the player's stop, start and scene events to the mixed-stream player. */
    public static class MixStreamPlugin extends AbsPlugin {
        public final MixStreamPlayer mixPlayer;

        public MixStreamPlugin(PlayerContext playerContext, PluginConfig config, MixStreamPlayer mixPlayer) {
            super(playerContext, config);
            this.mixPlayer = mixPlayer;
            playerContext.getEventBus().register(this);
        }

        @Subscribe(eventType = {"kubus://player/notification/on_player_stop",
                "kubus://player/notification/on_player_release",
                "kubus://player/notification/on_player_completion"}, priority = 1, threadMode = ThreadMode.MAIN)
        public void onStop(Event event) {
            mixPlayer.internalListener.onStop();
        }

        @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
        public void onReady(Event event) {
            mixPlayer.internalListener.onReady();
        }

        /** data: a map with the indexes "oldIndex" and "newIndex" of the scenes. */
        @Subscribe(eventType = "kubus://player/notification/mix/scene_changed", priority = 1, threadMode = ThreadMode.MAIN)
        public void onSceneChanged(Event event) {
            if (!(event.data instanceof Map)) {
                return;
            }
            Map<?, ?> data = (Map<?, ?>) event.data;
            mixPlayer.internalListener.onSceneChanged(toInt(data.get("oldIndex")), toInt(data.get("newIndex")));
        }

        public static int toInt(Object value) {
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            try {
                return value != null ? Integer.parseInt(value.toString()) : -1;
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mPlayerContext.getEventBus().isRegistered(this)) {
                mPlayerContext.getEventBus().unregister(this);
            }
        }
    }
}
