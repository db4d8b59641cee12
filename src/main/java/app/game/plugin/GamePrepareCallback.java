/*
 * Receives the result of resolving a game and, on success, builds the parameters needed to prepare
 * it in a new game instance's engine. Failures are only logged.
 */
package app.game.plugin;

import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import app.main.game.GameInstance;
import game.resolver.GameResolver;
import game.resolver.model.GameResolveItem;
import app.log3.Logger2;
import app.stats.StatsReporter;

public class GamePrepareCallback implements GameResolver.ResolveCallback {

    public final GamePlugin plugin;
    public final String gameId;

    public GamePrepareCallback(GamePlugin plugin, String gameId) {
        this.plugin = plugin;
        this.gameId = gameId;
    }

    @Override
    public void onFailure(int code, String error) {
        Logger2.logVerbose("CC>>>GamePlugin", "prepareGame fail " + code + ":" + error);
    }

    @Override
    public void onSuccess(GameResolveItem resolved) {
        GameInstance game = new GameInstance();
        GameInfo info = new GameInfo();

        // gameId is added as an Integer only when the id string parses, e.g. "42" gives 42, while
        // "abc" leaves the key out.
        try {
            Integer gameId = Integer.valueOf(this.gameId);
            info.params.put("gameId", gameId);
        } catch (Exception e) {
            // non-numeric id: leave gameId out
        }

        if (resolved.gameUrl != null && resolved.gameUrl.startsWith("http://")) {
            resolved.gameUrl = resolved.gameUrl.replace("http://", "https://");
        }
        if (resolved.gameHotUrl != null && resolved.gameHotUrl.startsWith("http://")) {
            resolved.gameHotUrl = resolved.gameHotUrl.replace("http://", "https://");
        }
        info.params.put("game_bundle_url", resolved.gameUrl);
        info.params.put("game_hot_update_url", resolved.gameHotUrl);
        info.params.put("script_encrypt_key", resolved.gameJsKey);
        info.params.put("latest_game_version", resolved.version);

        // The event is sent with the original id string, before preparation finishes.
        StatsReporter.sendCustomEvent("OnePlayerGamePlugin", 19999, "prepare", gameId, "", null);

        // When preparation completes, the callback resets the engine of the instance created
        // above.
        game.engine.prepareGame(this.plugin.context, info, new EngineConfig.GamePreparedCallback() {
            @Override
            public void onPrepared(EngineConfig engine, GameInfo info) {
                if (game != null) {
                    game.engine.reset();
                }
            }
        });
    }

}
