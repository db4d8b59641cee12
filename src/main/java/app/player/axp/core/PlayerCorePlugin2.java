package app.player.axp.core;

import app.player2.Player;
import app.player2.FlowPlayer;
import app.plugin.config.PluginConfig;

import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

/**
 * Base of the player core plug-ins (the page player's and the live player's): the subclass builds
 * the core event bus, its request handlers answer on the context's bus, and while it lives it is
 * kept in PlayerPluginManager, so that a transition can find its playing context again.
 */
public abstract class PlayerCorePlugin2 extends AbsPlugin {

    /** What an action chain of a core plug-in reports back to. */
    public interface Callback {
    }

    public PlayerCorePlugin2(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // Runs before the subclass's constructor body, which registers the player on this bus.
        initCoreEventBus(playerContext);
        if (playerContext != null) {
            playerContext.getEventBus().register(this);
        }
        PlayerPluginManager.getInstance().plugins.add(this);
    }

    /** Builds the bus the player core posts on (once) and returns it. */
    public abstract EventBus initCoreEventBus(PlayerContext playerContext);

    /** The video info the player holds now; null before the first one arrived. */
    public OPVideoInfo getOPVideoInfo() {
        Player player = mPlayerContext == null ? null : mPlayerContext.getPlayer();
        return player instanceof FlowPlayer ? ((FlowPlayer) player).flow.videoInfo : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayerContext != null) {
            mPlayerContext.getEventBus().unregister(this);
        }
        PlayerPluginManager.getInstance().removePlugin(this);
    }
}
