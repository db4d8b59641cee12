package core.modules.middleware.api.game;

import android.content.Context;
import android.view.ViewGroup;

import app.plugin.config.PluginConfig;

import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.Map;

/**
 * Middleware provider for the in-player games: it creates the game plugin and drives games through
 * the player's event bus.
 */
public interface GameProvider {

    void closeGame(EventBus eventBus, String gameId, boolean forceCloseAll);

    AbsPlugin createGamePlugin(String name, PlayerContext playerContext, PluginConfig pluginConfig);

    String getCurrentPlayingGameId(EventBus eventBus);

    boolean isGameEngineSoReady(Context context);

    void prepareGame(EventBus eventBus, String gameId);

    void sendToGame(EventBus eventBus, String gameId, Map<String, Object> data);

    void startGame(EventBus eventBus, String gameId, String gameUrl, Map<String, Object> params, ViewGroup container,
                   boolean closeOnNewVideo, Map<String, Object> extra);
}
